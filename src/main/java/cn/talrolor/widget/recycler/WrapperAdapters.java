/*
 * Wraps a list adapter so that an optional header row comes before its rows and an optional footer
 * row after them. Positions are translated by the header count in both directions: change notices
 * from the wrapped adapter are re-sent shifted up, and binds are passed down shifted back. Header
 * and footer rows get reserved view types and holders of their own, so the wrapped adapter never
 * creates or binds them.
 */
package cn.talrolor.widget.recycler;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import cn.lorrolix.widget.recycler.header.FooterLayout;
import cn.lorrolix.widget.recycler.header.HeaderLayout;

/**
 * Adapters that CustomRecyclerView puts around the list's own adapter.
 */
public class WrapperAdapters {

    /**
     * Shows the wrapped adapter's rows between one header row (the HeaderLayout) and one footer
     * row (the FooterLayout). Each of the two rows exists once its layout is set, and the wrapped
     * adapter's changes are passed on shifted by the header row.
     */
    public static class HeaderFooterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * Reserved types at the very bottom of the int range, kept apart from the wrapped
         * adapter's own view types, which pass through unchanged.
         */
        private static final int TYPE_HEADER = Integer.MIN_VALUE;
        private static final int TYPE_FOOTER = Integer.MIN_VALUE + 1;

        private RecyclerView.Adapter wrappedAdapter;
        private HeaderLayout headerLayout;
        private FooterLayout footerLayout;
        private int orientation = RecyclerView.VERTICAL;

        /**
         * Re-sends the wrapped adapter's change notices to this adapter's observers with each
         * position raised by the header count; with a header, an insert at wrapped position 0 is
         * announced at position 1.
         */
        private final RecyclerView.AdapterDataObserver observer = new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                notifyItemRangeChanged(positionStart + getHeaderCount(), itemCount, payload);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart + getHeaderCount(), itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart + getHeaderCount(), itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                // Both ends of the move are shifted, so a move from 2 to 5 with a header is
                // announced as 3 to 6.
                notifyItemMoved(fromPosition + getHeaderCount(), toPosition + getHeaderCount());
            }
        };

        public void setWrappedAdapter(RecyclerView.Adapter adapter) {
            // Unregisters from the old adapter first, so its later changes stop reaching this one.
            if (wrappedAdapter != null) {
                wrappedAdapter.unregisterAdapterDataObserver(observer);
            }
            wrappedAdapter = adapter;
            if (wrappedAdapter != null) {
                wrappedAdapter.registerAdapterDataObserver(observer);
            }
            // Every position after the header may now point at a different row, so the whole list
            // is refreshed.
            notifyDataSetChanged();
        }

        public void setHeaderLayout(HeaderLayout headerLayout) {
            this.headerLayout = headerLayout;
        }

        public void setFooterLayout(FooterLayout footerLayout) {
            this.footerLayout = footerLayout;
        }

        /**
         * RecyclerView.VERTICAL rows fill the width, RecyclerView.HORIZONTAL rows fill the height.
         */
        public void setOrientation(int orientation) {
            this.orientation = orientation;
        }

        public int getHeaderCount() {
            // Header and footer counts are each 0 or 1.
            return headerLayout != null ? 1 : 0;
        }

        public int getFooterCount() {
            return footerLayout != null ? 1 : 0;
        }

        private int getWrappedCount() {
            return wrappedAdapter != null ? wrappedAdapter.getItemCount() : 0;
        }

        public boolean isHeaderPosition(int position) {
            return position < getHeaderCount();
        }

        public boolean isFooterPosition(int position) {
            // With a header and 3 wrapped rows, positions 0 to 3 are header and content, and the
            // footer sits at 4.
            return getFooterCount() > 0 && position >= getHeaderCount() + getWrappedCount();
        }

        @Override
        public int getItemCount() {
            // Header, 3 wrapped rows and footer give 5; with no wrapped adapter only the header
            // and footer rows remain.
            return getHeaderCount() + getWrappedCount() + getFooterCount();
        }

        @Override
        public int getItemViewType(int position) {
            if (isHeaderPosition(position)) {
                return TYPE_HEADER;
            }
            if (isFooterPosition(position)) {
                return TYPE_FOOTER;
            }
            // Any other position belongs to the wrapped adapter, moved back by the header row.
            return wrappedAdapter.getItemViewType(position - getHeaderCount());
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == TYPE_HEADER) {
                // Each header or footer holder wraps the one view set for it, not a fresh
                // inflation.
                return new FixedViewHolder(prepareRow(headerLayout));
            }
            if (viewType == TYPE_FOOTER) {
                return new FixedViewHolder(prepareRow(footerLayout));
            }
            return wrappedAdapter.onCreateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // Header and footer views carry no per-position data, so their holders are skipped;
            // other holders are bound at the position shifted back by the header row.
            if (!(holder instanceof FixedViewHolder)) {
                wrappedAdapter.onBindViewHolder(holder, position - getHeaderCount());
            }
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
            // The payload form follows the same rule, so partial updates forwarded by the observer
            // reach the wrapped adapter's holders.
            if (!(holder instanceof FixedViewHolder)) {
                wrappedAdapter.onBindViewHolder(holder, position - getHeaderCount(), payloads);
            }
        }

        /**
         * A row view belongs to one holder at a time: it is taken out of an earlier parent, and
         * gets row layout params when it was inflated without a parent.
         */
        private View prepareRow(View row) {
            ViewParent parent = row.getParent();
            // A view can have only one parent, so it is detached before a new holder adds it to
            // the list.
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(row);
            }
            // Params already on the view are kept; only a view without any gets match-parent along
            // the list's cross axis.
            if (row.getLayoutParams() == null) {
                if (orientation == RecyclerView.VERTICAL) {
                    row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                } else {
                    row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
                }
            }
            return row;
        }

        static class FixedViewHolder extends RecyclerView.ViewHolder {
            FixedViewHolder(View itemView) {
                super(itemView);
                // Kept out of the recycled pool, so the single header or footer view is never
                // handed to another position.
                setIsRecyclable(false);
            }
        }
    }
}
