/*
 * Dialog click handler that clears MainFragment's pending data and then opens the item that fits
 * the fragment on screen. Product-detail and downloads-by-product fragments open a lesson by id
 * through MainFragment.openLesson, and a community fragment opens the post's detail. A null
 * fragment, or a fragment of any other type, ends after the clear.
 */
package mainscreen;

import android.content.DialogInterface;

import androidx.fragment.app.Fragment;

import postdetail.OpenPostDetailKt;

import com.garreno.app.ui.main.MainFragment;
import com.garreno.app.ui.main.community.BaseCommunityFragment;
import com.garreno.app.ui.main.community.CommunityFragment;
import com.garreno.app.ui.main.downloads.downloads_by_product.DownloadsByProductFragment;
import com.garreno.app.ui.main.product_detail.ProductDetailFragment;
import com.garreno.persistence.model.Lesson;
import com.garreno.persistence.model.Post;

public final class MainFragmentDialogClickListener implements DialogInterface.OnClickListener {
    public final MainFragment mainFragment;
    public final Fragment fragment;
    public final Lesson lesson;
    public final Post post;

    public MainFragmentDialogClickListener(MainFragment mainFragment,Fragment fragment,Lesson lesson,Post post) {
        this.mainFragment = mainFragment;
        this.fragment = fragment;
        this.lesson = lesson;
        this.post = post;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        MainFragment mainFragment = this.mainFragment;
        // The clear runs first and unconditionally, so pending data is dropped even when nothing
        // is opened.
        mainFragment.getPendingData().setValue(null);
        Fragment fragment = this.fragment;
        if (fragment != null) {
            boolean isProductDetail = fragment instanceof ProductDetailFragment;
            Lesson lesson = this.lesson;
            if (isProductDetail) {
                Integer id = lesson != null ? lesson.getId() : null;
                // A null lesson and a null id both become 0, so openLesson always receives a
                // non-null id.
                Integer num = id != null ? id : 0;
                // Only the id is carried over; every other field is null or false, so openLesson
                // gets nothing from the original lesson beyond its id.
                Lesson lesson2 = new Lesson(null,num,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,false,null,null,null,null,false,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null);
                mainFragment.openLesson(lesson2);
            } else if (fragment instanceof DownloadsByProductFragment) {
                Integer id2 = lesson != null ? lesson.getId() : null;
                Integer num2 = id2 != null ? id2 : 0;
                Lesson lesson3 = new Lesson(null,num2,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,false,null,null,null,null,false,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null);
                mainFragment.openLesson(lesson3);
            } else if (fragment instanceof CommunityFragment) {
                Post post = this.post;
                // Without a post there is nothing to show, so the community case then does nothing
                // more.
                if (post != null) {
                    OpenPostDetailKt.openPostDetail((BaseCommunityFragment) fragment,0,post);
                }
            }
        }
    }
}
