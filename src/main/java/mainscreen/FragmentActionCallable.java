/*
 * Runs one of three no-argument actions picked by kind, with owner, target and payload cast to the
 * types that kind expects. Kind 0 ends any cast session on the MainFragment owner and then opens a
 * post's detail when the target is a CommunityFragment. Kind 1 hands an Action and a Lesson to
 * MainFragment.handleAction. Any other kind stores WorkManager progress Data for the work whose
 * UUID is the target. The first two return Unit and the progress branch returns null; pairing a
 * kind with arguments of the wrong types fails with ClassCastException.
 */
package mainscreen;

import androidx.fragment.app.Fragment;
import androidx.room.RoomDatabase;
import androidx.work.Data;
import androidx.work.Logger;
import androidx.work.WorkInfo;
import androidx.work.impl.WorkDatabase;
import androidx.work.impl.WorkDatabase_Impl;
import androidx.work.impl.model.WorkProgress;
import androidx.work.impl.model.WorkProgressDao;
import androidx.work.impl.model.WorkSpec;
import androidx.work.impl.utils.WorkProgressUpdater;
import androidx.work.impl.utils.WorkProgressUpdaterFields;

import cast.CastHelper;

import postdetail.OpenPostDetailKt;

import com.garreno.app.ui.main.MainFragment;
import com.garreno.app.ui.main.community.BaseCommunityFragment;
import com.garreno.app.ui.main.community.CommunityFragment;
import com.garreno.persistence.model.Action;
import com.garreno.persistence.model.Lesson;
import com.garreno.persistence.model.Post;
import com.google.android.gms.cast.framework.CastContext;

import kotlin.Unit;

import functions.NoArgAction;

import java.util.UUID;

public final class FragmentActionCallable implements NoArgAction {
    /**
     * Selects the branch of invoke(): 0 and 1 are the fragment actions, and every other value is
     * the progress update.
     */
    public final int kind;
    public final Object owner;
    public final Object target;
    public final Object payload;

    public FragmentActionCallable(Object obj, int i, Object obj2, Object obj3) {
        this.kind = i;
        this.owner = obj;
        this.target = obj2;
        this.payload = obj3;
    }

    @Override
    public final Object invoke() {
        Object unit = Unit.INSTANCE;
        Object target = this.target;
        Object owner = this.owner;
        switch (kind) {
            case 0:
                Post post = (Post) payload;
                CastContext castContext = ((MainFragment) owner).getCastContext();
                // A null CastContext skips only the session end; the CommunityFragment check below
                // still runs.
                if (castContext != null) {
                    CastHelper.endSession(castContext);
                }
                Fragment fragment = (Fragment) target;
                // Other fragment types get no navigation, even though the cast session has already
                // been ended above.
                if (fragment instanceof CommunityFragment) {
                    OpenPostDetailKt.openPostDetail((BaseCommunityFragment) fragment, 0, post);
                }
                return unit;
            case 1:
                Action action = (Action) target;
                // The last handleAction argument is true unless the lesson's
                // getOpenInExternalBrowser() is exactly Boolean.FALSE: a null lesson, a null flag
                // or TRUE all give true, and only FALSE gives false.
                Lesson lesson = (Lesson) payload;
                ((MainFragment) owner).handleAction(action, null, lesson, !Boolean.FALSE.equals(lesson != null ? lesson.getOpenInExternalBrowser() : null));
                return unit;
            default:
                WorkProgressUpdater updater = (WorkProgressUpdater) owner;
                UUID id = (UUID) target;
                // WorkSpec rows are keyed by the UUID's string form, so the same string is used
                // for the lookup and for the new WorkProgress row.
                String workSpecId = id.toString();
                Logger logger = Logger.get();
                Data data = (Data) payload;
                String tag = WorkProgressUpdaterFields.TAG;
                logger.debug(tag, "Updating progress for " + id + " (" + data + ")");
                WorkDatabase workDatabase = WorkProgressUpdaterFields.database(updater);
                workDatabase.beginTransaction();
                try {
                    WorkSpec workSpec = workDatabase.workSpecDao().getWorkSpec(workSpecId);
                    // A missing WorkSpec throws inside the try, so it is logged and rethrown, and
                    // endTransaction() still runs.
                    if (workSpec == null) {
                        throw new IllegalStateException("Calls to setProgressAsync() must complete before a ListenableWorker signals completion of work by returning an instance of Result.");
                    }
                    // Progress is written only while the work is RUNNING; for any other state the
                    // call is logged and dropped without an error, and the outer transaction still
                    // commits.
                    if (workSpec.state == WorkInfo.State.RUNNING) {
                        WorkProgress workProgress = new WorkProgress(workSpecId, data);
                        WorkProgressDao progressDao = workDatabase.workProgressDao();
                        // The inner transaction opens on the same database object as the outer
                        // one, so the insert is nested and becomes durable only when the outer
                        // transaction commits.
                        RoomDatabase database = (WorkDatabase_Impl) workDatabase;
                        database.assertNotSuspendingTransaction();
                        database.beginTransaction();
                        try {
                            progressDao.insert(workProgress);
                            // setTransactionSuccessful() is reached only if insert did not throw. The finally runs endTransaction() in
                            // both cases.
                            database.setTransactionSuccessful();
                        } finally {
                            database.endTransaction();
                        }
                    } else {
                        Logger.get()
                                .warning(tag, "Ignoring setProgressAsync(...). WorkSpec (" + workSpecId + ") is not in a RUNNING state.");
                    }
                    // Reached only when nothing above threw. The outer finally pairs endTransaction() with the
                    // beginTransaction() call before the try.
                    workDatabase.setTransactionSuccessful();
                } catch (Throwable th) {
                    // Any failure, including the missing-WorkSpec case, is logged and rethrown to
                    // the caller, and the outer transaction then ends without being marked
                    // successful.
                    Logger.get().error(tag, "Error updating Worker progress", th);
                    throw th;
                } finally {
                    workDatabase.endTransaction();
                }
                return null;
        }
    }
}
