/*
 * Base page that shows a two-column grid of titles and opens the page named by a tapped entry.
 * onCreate fills the grid from the activity_000_titles array. Each view holder reports a tap by
 * its position through OnItemClickListener. onItemClick then takes the class name at that same
 * position from getActivityClasses, so the titles array and the classes array must line up index
 * by index.
 */
package com.mivorio.dev623845.app678736;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public abstract class MivorioRecyclerActivity extends MivorioActivity implements OnItemClickListener {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setupActivity inflates the layout, so it must run before the recycler is looked up.
        setupActivity();

        RecyclerView recyclerView = findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new ColumnGridLayoutManager(this, 2));
        recyclerView.setAdapter(new TitleAdapter(getResources().getStringArray(R.array.activity_000_titles), this));
    }

    @Override
    public void onItemClick(int position) {
        Intent intent = new Intent();
        // Entries are class names relative to the package. For example, an entry "Gallery106534"
        // becomes the package name followed by ".Gallery106534", and setClassName with this
        // context points the intent at a class inside this app.
        intent.setClassName(this, getPackageName() + "." + getActivityClasses()[position]);
        ActivityLauncher.start(this, intent);
    }

    /**
     * Adapter over a fixed array of titles. It holds only that array and the listener it was
     * given.
     */
    static final class TitleAdapter extends RecyclerView.Adapter<TitleAdapter.TitleViewHolder> {
        private final String[] titles;
        private final OnItemClickListener listener;

        TitleAdapter(String[] titles, OnItemClickListener listener) {
            this.titles = titles;
            this.listener = listener;
        }

        @Override
        public int getItemCount() {
            return this.titles.length;
        }

        /**
         * The cast requires the root of dashboard_entry to be a TextView itself.
         */
        @Override
        public void onBindViewHolder(TitleViewHolder holder, int position) {
            ((TextView) holder.itemView).setText(this.titles[position]);
        }

        @Override
        public TitleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new TitleViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.dashboard_entry, parent, false));
        }

        /**
         * Each holder is its own click listener, and that listener is attached once, when the
         * holder is created, so rebinding needs no new one.
         */
        final class TitleViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            TitleViewHolder(View view) {
                super(view);
                view.setOnClickListener(this);
            }

            @Override
            public void onClick(View v) {
                // The position is read when the click happens, so it follows any moves made since
                // the holder was bound.
                listener.onItemClick(getAdapterPosition());
            }
        }
    }
}
