package app.community.postdetail;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class CommentHeaderViewHolder extends RecyclerView.ViewHolder {
    public CommentHeaderViewHolder(View view) {
        // Adds no state; the header view goes straight to the ViewHolder.
        super(view);
    }
}
