/*
 * Dialog click handler that turns a lesson and a post into one of three follow-ups chosen by kind.
 * Kind 0 sends the pair to the TV through MainFragment.sendPlayOnTv. Kind 1 navigates from
 * MainFragment with a LessonPostAction. Other kinds navigate from whichever fragment is able to.
 * Kinds 0 and 1 require the fragment to be a MainFragment and throw ClassCastException otherwise.
 */
package mainscreen;

import callbacks.LessonDetailPostAction;

import android.content.DialogInterface;

import app.ui.readmore.ComposeUtils;

import com.garreno.app.base.BaseFragment;
import com.garreno.app.ui.lesson.lesson_detail.LessonDetailFragment;
import com.garreno.app.ui.main.MainFragment;
import com.garreno.persistence.model.Lesson;
import com.garreno.persistence.model.Post;

public final class LessonDialogClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final BaseFragment fragment;
    public final Lesson lesson;
    public final Post post;

    public LessonDialogClickListener(BaseFragment baseFragment,Lesson lesson,Post post,int i) {
        this.kind = i;
        this.fragment = baseFragment;
        this.lesson = lesson;
        this.post = post;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        Post post = this.post;
        Lesson lesson = this.lesson;
        BaseFragment baseFragment = this.fragment;
        switch (kind) {
            case 0:
                ((MainFragment) baseFragment).sendPlayOnTv(lesson, post);
                break;
            case 1:
                MainFragment mainFragment = (MainFragment) baseFragment;
                // Transitions are set on the fragment that performs the navigation, before
                // navigate() is called on it.
                ComposeUtils.applyMaterialTransitions(mainFragment);
                BaseFragment.navigate(mainFragment,mainFragment.getNavController(),new LessonPostAction(lesson,post),null,60);
                break;
            default:
                ComposeUtils.applyMaterialTransitions(baseFragment);
                // A LessonDetailFragment navigates by itself with its own direction type. Any
                // other fragment delegates to the fragment returned by mainFragment(), and when
                // that is null the click does nothing.
                if (baseFragment instanceof LessonDetailFragment) {
                    BaseFragment.navigate(baseFragment,baseFragment.getNavController(),new LessonDetailPostAction(lesson,post),null,60);
                } else {
                    BaseFragment parent = baseFragment.mainFragment();
                    if (parent != null) {
                        ComposeUtils.applyMaterialTransitions(parent);
                        BaseFragment.navigate(parent,parent.getNavController(),new LessonPostAction(lesson,post),null,60);
                    }
                }
                break;
        }
    }
}
