package app.community.postdetail;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class CommentViewHolder extends RecyclerView.ViewHolder {
    public CommentViewHolder(View view) {
        // Adds no state; the row view goes straight to the ViewHolder.
        super(view);
    }
}
