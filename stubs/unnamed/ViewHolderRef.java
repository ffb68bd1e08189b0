// Stand-in for RecyclerView.ViewHolder (TaskRunnable case 5).
package unnamed;

import android.view.View;

public class ViewHolderRef {
    public final View itemView;

    public ViewHolderRef(View itemView) {
        this.itemView = itemView;
    }
}
