package app.community.postdetail;

import android.view.View;

import androidx.recyclerview.widget.A0_2;

public final class CommentHeaderViewHolder extends A0_2 {
    public CommentHeaderViewHolder(View view) {
        // Adds no state; the header view goes straight to A0_2.
        super(view);
    }
}
