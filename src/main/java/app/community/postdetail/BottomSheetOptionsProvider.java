/*
 * When invoked, it returns bottom-sheet options for the post detail fragment or runs a comment
 * step. Which one depends on the type fixed at construction.
 */
package app.community.postdetail;

import com.garreno.app.ui.main.community.post_detail_v2.PostDetailFragmentV2;
import com.garreno.persistence.model.BottomSheetDialogOption;

import functions.NoArgAction;

import kotlin.Unit;

public final class BottomSheetOptionsProvider implements NoArgAction {
    public final int type;
    public final PostDetailFragmentV2 fragment;

    public BottomSheetOptionsProvider(PostDetailFragmentV2 fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        switch (this.type) {
            // Two options with ids 1 and 2, each labelled by a string resource looked up on the
            // fragment, with no extra Integer.
            case 0:
                return new BottomSheetDialogOption[]{
                        new BottomSheetDialogOption(1, this.fragment.getString(2132018329), null, null),
                        new BottomSheetDialogOption(2, this.fragment.getString(2132017396), null, null)
                };
            // The same ids 1 and 2, but each option also carries an Integer resource value.
            case 1:
                return new BottomSheetDialogOption[]{
                        new BottomSheetDialogOption(1, this.fragment.getString(2132018392), Integer.valueOf(2131231923), null),
                        new BottomSheetDialogOption(2, this.fragment.getString(2132018489), Integer.valueOf(2131230871), null)
                };
            // Any other type calls the fragment's checkAccessAndComment and returns Unit instead
            // of an array.
            default:
                this.fragment.checkAccessAndComment();
                return Unit.INSTANCE;
        }
    }
}
