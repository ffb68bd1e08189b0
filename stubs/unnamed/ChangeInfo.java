// Stand-in for RecyclerView's DefaultItemAnimator.ChangeInfo (TaskRunnable case 5).
package unnamed;

public class ChangeInfo {
    public ViewHolderRef oldHolder;
    public ViewHolderRef newHolder;
    public int fromX;
    public int fromY;
    public int toX;
    public int toY;
}
