/*
 * Callback from a grid row to its page, carrying the adapter position of the tapped entry.
 */
package com.mivorio.dev623845.app678736;

public interface OnItemClickListener {
    void onItemClick(int position);
}
