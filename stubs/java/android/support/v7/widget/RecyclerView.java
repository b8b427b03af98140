// Stand-in for the Android Support Library's RecyclerView (not served by any registry here): only the members this app calls.
// It is a vertical LinearLayout that shows one child view per adapter item (no recycling, no scrolling of its own).
package android.support.v7.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class RecyclerView extends LinearLayout {

    private Adapter<?> adapter;
    private LayoutManager layoutManager;
    private ItemAnimator itemAnimator;
    private final List<ItemDecoration> decorations = new ArrayList<>();

    public RecyclerView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public RecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
    }

    public void setAdapter(Adapter<?> newAdapter) {
        if (adapter != null) {
            adapter.attached.remove(this);
        }
        adapter = newAdapter;
        if (newAdapter != null) {
            if (!newAdapter.attached.contains(this)) {
                newAdapter.attached.add(this);
            }
            newAdapter.onAttachedToRecyclerView(this);
        }
        repopulate();
    }

    public Adapter<?> getAdapter() {
        return adapter;
    }

    public void setLayoutManager(LayoutManager manager) {
        // The manager is only stored, and items are always stacked vertically. The library's
        // RecyclerView uses the LayoutManager to measure and place items.
        layoutManager = manager;
    }

    public LayoutManager getLayoutManager() {
        return layoutManager;
    }

    public void setItemAnimator(ItemAnimator animator) {
        // The animator is kept but never used, so changes are not animated as they are in the
        // library.
        itemAnimator = animator;
    }

    public void addItemDecoration(ItemDecoration decoration) {
        decorations.add(decoration);
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        for (ItemDecoration decoration : decorations) {
            // Decorations are drawn after the children here, so they paint over the rows. The
            // library calls ItemDecoration.onDraw before its children are drawn, so they appear
            // beneath them.
            decoration.onDraw(canvas, this);
        }
    }

    /** Throws away all item views and builds one per adapter position, in order. */
    void repopulate() {
        removeAllViews();
        if (adapter != null) {
            fill(adapter);
        }
    }

    private <VH extends ViewHolder> void fill(Adapter<VH> source) {
        int count = source.getItemCount();
        for (int position = 0; position < count; position++) {
            VH holder = source.onCreateViewHolder(this, source.getItemViewType(position));
            source.onBindViewHolder(holder, position);
            addView(holder.itemView);
        }
    }

    public static abstract class Adapter<VH extends ViewHolder> {
        final List<RecyclerView> attached = new ArrayList<>();

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        }

        public final void notifyDataSetChanged() {
            for (RecyclerView view : new ArrayList<>(attached)) {
                view.repopulate();
            }
        }
    }

    public static abstract class ViewHolder {
        public final View itemView;

        public ViewHolder(View itemView) {
            if (itemView == null) {
                throw new IllegalArgumentException("itemView may not be null");
            }
            this.itemView = itemView;
        }
    }

    public static abstract class LayoutManager {
        /** There is no scroll state to keep, so nothing is saved. */
        public Parcelable onSaveInstanceState() {
            return null;
        }

        public void onRestoreInstanceState(Parcelable state) {
        }
    }

    public static abstract class ItemAnimator {
    }

    public static abstract class ItemDecoration {
        public void onDraw(Canvas c, RecyclerView parent) {
        }
    }
}
