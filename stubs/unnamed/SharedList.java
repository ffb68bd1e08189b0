// Stand-in for Play Billing's shared empty-list iterator (TaskRunnable cases 17, 26).
package unnamed;

public class SharedList {
}
