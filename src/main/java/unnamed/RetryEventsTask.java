/*
 * Holds one of two kinds of deferred work in shared untyped fields whose meaning depends on the
 * constructor used. Built from an ExecutorHolder, schedule submits the payload to the holder's
 * scheduled executor after delay in unit, wrapped as a RunnableSchedulerTask when kind is 0 or a
 * CallableSchedulerTask otherwise. Built from an EventJobContext with kind 2, runTask bumps the
 * attempt count of the given events in one database transaction, drops those at 16 attempts or
 * more, and then stores a RetryEvent.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.concurrent.Callable;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class RetryEventsTask implements Schedulable, Job {
    /**
     * TimeUnit for scheduling, or the RetryPolicy for runTask.
     */
    public final Object unit;
    public final Object owner;
    /**
     * Scheduling delay, or the stored timestamp added to the clock's time in runTask.
     */
    public final long delay;
    public final Object payload;
    /**
     * 0 schedules a Runnable and 2 marks the event-store job; any other value schedules a
     * Callable.
     */
    public final int kind;

    public RetryEventsTask(EventJobContext context, Iterable events, RetryPolicy backoff, long lastAttemptTimestamp) {
        this.kind = 2;
        this.owner = context;
        this.payload = events;
        this.unit = backoff;
        this.delay = lastAttemptTimestamp;
    }

    @Override
    public ScheduledFuture schedule(ScheduleCallback callback) {
        int i = this.kind;
        Object unit = this.unit;
        long delay = this.delay;
        Object payload = this.payload;
        // The cast holds only for objects built by the ExecutorHolder constructor.
        ExecutorHolder owner = (ExecutorHolder) this.owner;

        switch (i) {
            case 0:
                Runnable r = (Runnable) payload;
                TimeUnit timeUnit = (TimeUnit) unit;

                return owner.scheduledExecutor.schedule(new RunnableSchedulerTask(owner, r, callback, 1), delay, timeUnit);

            default:
                Callable callable = (Callable) payload;
                TimeUnit timeUnit2 = (TimeUnit) unit;

                return owner.scheduledExecutor.schedule(new CallableSchedulerTask(owner, callable, callback), delay, timeUnit2);

        }
    }

    public RetryEventsTask(ExecutorHolder executorHolder, Object r, long delay, TimeUnit unit, int i) {
        this.kind = i;
        this.owner = executorHolder;
        this.payload = r;
        this.delay = delay;
        this.unit = unit;
    }

    @Override
    public Object runTask() {
        EventJobContext eventJobContext = (EventJobContext) this.owner;
        Iterable events = (Iterable) this.payload;
        RetryPolicy requestBackoff = (RetryPolicy) this.unit;


        EventStore eventStore = (EventStore) eventJobContext.eventStore;

        // Counts one more attempt for each event and drops those that reached the retry limit.
        if (events.iterator().hasNext()) {
            String ids = EventStore.toIdList(events);
            String sqlUpdate = "UPDATE events SET num_attempts = num_attempts + 1 WHERE _id in ".concat(ids);

            SQLiteDatabase database = eventStore.getDatabase();

            database.beginTransaction();

            try {

                database.compileStatement(sqlUpdate).execute();

                // An event at 15 attempts reaches 16 through the update above, so it is counted
                // here and deleted below in the same transaction.
                Cursor slowRecords = database.rawQuery("SELECT COUNT(*), transport_name FROM events WHERE num_attempts >= 16 GROUP BY transport_name", null);
                try {
                    while (slowRecords.moveToNext()) {
                        int slowRecordsCount = slowRecords.getInt(0);
                        String transportName = slowRecords.getString(1);
                        eventStore.recordDropped(slowRecordsCount, EventReason.MAX_RETRIES_REACHED, transportName);
                    }

                } finally {
                    slowRecords.close();
                }

                database.compileStatement("DELETE FROM events WHERE num_attempts >= 16").execute();
                // If any step throws, this line is skipped and endTransaction rolls back the
                // increment, counts and deletion together.
                database.setTransactionSuccessful();

            } finally {

                database.endTransaction();
            }

        }

        // Example: a stored value of 1000 with the clock at 5000 gives 6000.
        long totalTime = delay + ((TimeSource) eventJobContext.clock).getTime();

        eventStore.inTransaction(new RetryEvent(totalTime, requestBackoff));


        return null;
    }

}
