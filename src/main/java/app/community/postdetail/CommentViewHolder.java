package app.community.postdetail;

import android.view.View;

import androidx.recyclerview.widget.A0_2;

public final class CommentViewHolder extends A0_2 {
    public CommentViewHolder(View view) {
        // Adds no state; the row view goes straight to A0_2.
        super(view);
    }
}
