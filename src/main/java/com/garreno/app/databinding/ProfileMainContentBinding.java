/*
 * Binds a LinearLayout section of profile views: an app bar and toolbar, avatar images and a
 * stamp, user name and email, a gamification block with score, position, level and progress toward
 * the next level, and a non-gamification block with total hours and days. Instances come from bind
 * on an existing view, as ProfileFragmentBinding does with its main_content view, or from the
 * public constructor, which checks nothing. bind looks up twenty-three ids in order, all plain
 * children with no nested bindings, and throws for the first one absent.
 */
package com.garreno.app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garreno.app.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

import ui.BindingHolder;
import util.ViewFinder;

public final class ProfileMainContentBinding implements BindingHolder {
    public final LinearLayout root;

    public final AppBarLayout appBar;

    public final MaterialToolbar toolbar;

    public final ImageView avatar;

    public final ImageView defaultAvatar;

    public final ImageView stamp;

    public final TextView userName;

    public final TextView userEmail;

    /**
     * bind requires both this container and nonGamificationContainer to exist; this class only
     * holds the references and sets no visibility on either.
     */
    public final LinearLayout gamificationContainer;

    public final TextView score;

    public final TextView scoreLabel;

    public final TextView position;

    public final LinearLayout levelContainer;

    public final ImageView levelImage;

    public final TextView level;

    public final LinearLayout nextLevelContainer;

    /**
     * Distinct from score and scoreLabel: the three text views come from the ids score,
     * score_label and score_text.
     */
    public final TextView scoreText;

    public final TextView scoreToNextLevel;

    public final TextView nextLevel;

    public final ProgressBar progressBar;

    public final TextView nextLevelScore;

    public final LinearLayout nonGamificationContainer;

    public final TextView totalHours;

    public final TextView totalDays;

    /**
     * Copies twenty-four references into fields one to one; nothing here checks for null, so a
     * direct caller gets none of the guarantees bind gives.
     */
    public ProfileMainContentBinding(LinearLayout root, AppBarLayout appBar,
            MaterialToolbar toolbar, ImageView avatar, ImageView defaultAvatar, ImageView stamp,
            TextView userName, TextView userEmail, LinearLayout gamificationContainer,
            TextView score, TextView scoreLabel, TextView position, LinearLayout levelContainer,
            ImageView levelImage, TextView level, LinearLayout nextLevelContainer,
            TextView scoreText, TextView scoreToNextLevel, TextView nextLevel,
            ProgressBar progressBar, TextView nextLevelScore, LinearLayout nonGamificationContainer,
            TextView totalHours, TextView totalDays) {
        this.root = root;
        this.appBar = appBar;
        this.toolbar = toolbar;
        this.avatar = avatar;
        this.defaultAvatar = defaultAvatar;
        this.stamp = stamp;
        this.userName = userName;
        this.userEmail = userEmail;
        this.gamificationContainer = gamificationContainer;
        this.score = score;
        this.scoreLabel = scoreLabel;
        this.position = position;
        this.levelContainer = levelContainer;
        this.levelImage = levelImage;
        this.level = level;
        this.nextLevelContainer = nextLevelContainer;
        this.scoreText = scoreText;
        this.scoreToNextLevel = scoreToNextLevel;
        this.nextLevel = nextLevel;
        this.progressBar = progressBar;
        this.nextLevelScore = nextLevelScore;
        this.nonGamificationContainer = nonGamificationContainer;
        this.totalHours = totalHours;
        this.totalDays = totalDays;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    /**
     * Every required child here is a plain view with no nested binder, so a missing one is always
     * reported by this method's own throw under its own id.
     */
    public static ProfileMainContentBinding bind(View rootView) {
        // The id of the first view not found, named in the exception
        int id;
        missingId: {
            // This class expects app_bar to be an AppBarLayout, while NotificationsFragmentBinding
            // takes a view with an id of the same name as a plain View for AppBarToolbarBinding;
            // each class keeps its own expected type.
            id = R.id.app_bar;
            AppBarLayout appBar = ViewFinder.findChild(id, rootView);
            if (appBar == null) {
                break missingId;
            }
            id = R.id.toolbar;
            MaterialToolbar toolbar = ViewFinder.findChild(id, rootView);
            if (toolbar == null) {
                break missingId;
            }
            id = R.id.avatar;
            ImageView avatar = ViewFinder.findChild(id, rootView);
            if (avatar == null) {
                break missingId;
            }
            id = R.id.default_avatar;
            ImageView defaultAvatar = ViewFinder.findChild(id, rootView);
            if (defaultAvatar == null) {
                break missingId;
            }
            id = R.id.stamp;
            ImageView stamp = ViewFinder.findChild(id, rootView);
            if (stamp == null) {
                break missingId;
            }
            id = R.id.user_name;
            TextView userName = ViewFinder.findChild(id, rootView);
            if (userName == null) {
                break missingId;
            }
            id = R.id.user_email;
            TextView userEmail = ViewFinder.findChild(id, rootView);
            if (userEmail == null) {
                break missingId;
            }
            id = R.id.gamification_container;
            LinearLayout gamificationContainer = ViewFinder.findChild(id, rootView);
            if (gamificationContainer == null) {
                break missingId;
            }
            id = R.id.score;
            TextView score = ViewFinder.findChild(id, rootView);
            if (score == null) {
                break missingId;
            }
            id = R.id.score_label;
            TextView scoreLabel = ViewFinder.findChild(id, rootView);
            if (scoreLabel == null) {
                break missingId;
            }
            id = R.id.position;
            TextView position = ViewFinder.findChild(id, rootView);
            if (position == null) {
                break missingId;
            }
            id = R.id.level_container;
            LinearLayout levelContainer = ViewFinder.findChild(id, rootView);
            if (levelContainer == null) {
                break missingId;
            }
            id = R.id.level_image;
            ImageView levelImage = ViewFinder.findChild(id, rootView);
            if (levelImage == null) {
                break missingId;
            }
            // Example: with every view through level_image present and level absent, id ends as
            // R.id.level, the nine lookups after it are skipped and the message names level.
            id = R.id.level;
            TextView level = ViewFinder.findChild(id, rootView);
            if (level == null) {
                break missingId;
            }
            id = R.id.next_level_container;
            LinearLayout nextLevelContainer = ViewFinder.findChild(id, rootView);
            if (nextLevelContainer == null) {
                break missingId;
            }
            id = R.id.score_text;
            TextView scoreText = ViewFinder.findChild(id, rootView);
            if (scoreText == null) {
                break missingId;
            }
            id = R.id.score_to_next_level;
            TextView scoreToNextLevel = ViewFinder.findChild(id, rootView);
            if (scoreToNextLevel == null) {
                break missingId;
            }
            id = R.id.next_level;
            TextView nextLevel = ViewFinder.findChild(id, rootView);
            if (nextLevel == null) {
                break missingId;
            }
            id = R.id.progress_bar;
            ProgressBar progressBar = ViewFinder.findChild(id, rootView);
            if (progressBar == null) {
                break missingId;
            }
            id = R.id.next_level_score;
            TextView nextLevelScore = ViewFinder.findChild(id, rootView);
            if (nextLevelScore == null) {
                break missingId;
            }
            id = R.id.non_gamification_container;
            LinearLayout nonGamificationContainer = ViewFinder.findChild(id, rootView);
            if (nonGamificationContainer == null) {
                break missingId;
            }
            id = R.id.total_hours;
            TextView totalHours = ViewFinder.findChild(id, rootView);
            if (totalHours == null) {
                break missingId;
            }
            id = R.id.total_days;
            TextView totalDays = ViewFinder.findChild(id, rootView);
            if (totalDays == null) {
                break missingId;
            }
            // rootView must be a LinearLayout; ProfileFragmentBinding passes the view found at
            // main_content, so that view's type decides whether this cast succeeds.
            return new ProfileMainContentBinding((LinearLayout) rootView, appBar, toolbar, avatar,
                    defaultAvatar, stamp, userName, userEmail, gamificationContainer, score,
                    scoreLabel, position, levelContainer, levelImage, level, nextLevelContainer,
                    scoreText, scoreToNextLevel, nextLevel, progressBar, nextLevelScore,
                    nonGamificationContainer, totalHours, totalDays);
        }
        // Reached only by a break; getResourceName turns the numeric id into its full resource
        // name for the message.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
