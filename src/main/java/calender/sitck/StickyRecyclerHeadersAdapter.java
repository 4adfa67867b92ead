package calender.sitck;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/**
 * VH is the holder type for header views, separate from the list's own item holders.
 */
public interface StickyRecyclerHeadersAdapter<VH extends RecyclerView.ViewHolder> {

    /**
     * Returns the header id for the item at the given position.
     *
     * @param position the position
     * @return the header id
     */
    long getHeaderId(int position);

    /**
     * Creates a new header ViewHolder.
     *
     * @param parent the header's view's parent
     * @return a view holder for the created view
     */
    VH onCreateHeaderViewHolder(ViewGroup parent);

    /**
     * Updates the header view to reflect the header data for the given position
     *
     * @param viewholder the header view holder
     * @param position   the header's item position
     */
    void onBindHeaderViewHolder(VH viewholder, int position);
    /**
     * Valid positions for the header methods run from 0 to this count minus one.
     */
    int getItemCount();

}
