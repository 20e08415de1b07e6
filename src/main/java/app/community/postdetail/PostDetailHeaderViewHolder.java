/*
 * A RecyclerView holder for the post detail header that keeps the fragment and the binding whose
 * root serves as its item view.
 */
package app.community.postdetail;

import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.garreno.app.ui.main.community.post_detail_v2.PostDetailFragmentV2;

import databinding.CaptureButtonBinding;

public final class PostDetailHeaderViewHolder extends RecyclerView.ViewHolder {
    public final PostDetailFragmentV2 fragment;
    public final CaptureButtonBinding binding;

    public PostDetailHeaderViewHolder(PostDetailFragmentV2 fragment, CaptureButtonBinding binding) {
        // The binding root is cast to LinearLayout, so a binding with any other root type throws
        // ClassCastException here.
        super((LinearLayout) binding.root);
        this.fragment = fragment;
        this.binding = binding;
    }
}
