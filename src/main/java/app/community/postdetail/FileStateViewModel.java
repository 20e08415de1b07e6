/*
 * Keeps state for the post detail screen: a file, a loading flag, a keyword and seventeen result
 * LiveData values. The file's path is stored in the SavedStateHandle under "state.file_path", so
 * it comes back when the view model is rebuilt from saved state. Sixteen results each have an
 * input MutableLiveData. Setting an input makes Transformations.switchMap call a RepositoryInvoker
 * built with this view model and an action number. The result then follows the LiveData that call
 * returns and drops the previous one. switchMap only does this while its result has an active
 * observer.
 */
package app.community.postdetail;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import com.garreno.app.repository.ContentRepository;
import com.garreno.app.repository.FileUploadRepository;

import java.io.File;

public final class FileStateViewModel extends ViewModel {
    public final FileUploadRepository settingsRepository;
    public final ContentRepository fileRepository;
    public final SavedStateHandle savedStateHandle;
    /**
     * Always "state.file_path". The constructor reads that literal directly, so the two must
     * change together.
     */
    public final String filePathKey;
    /**
     * Assign through setFile so the saved state keeps the same path.
     */
    public File file;
    public final MutableLiveData isLoading;
    public String keyword;
    public final MutableLiveData queryInput;
    public final LiveData queryResult;
    public final MutableLiveData titleInput;
    public final LiveData titleResult;
    public final MutableLiveData bodyInput;
    public final LiveData bodyResult;
    public final MutableLiveData likeInput;
    public final LiveData likeResult;
    public final MutableLiveData shareInput;
    public final LiveData shareResult;
    public final MutableLiveData reportInput;
    public final LiveData reportResult;
    public final MutableLiveData deleteInput;
    public final LiveData deleteResult;
    public final MutableLiveData editInput;
    public final LiveData editResult;
    public final MutableLiveData pinInput;
    public final LiveData pinResult;
    public final MutableLiveData replyInput;
    public final LiveData replyResult;
    public final MutableLiveData voteInput;
    public final LiveData voteResult;
    public final MutableLiveData followInput;
    public final LiveData followResult;
    public final LiveData blockResult;
    public final MutableLiveData muteInput;
    public final LiveData muteResult;
    public final MutableLiveData saveInput;
    public final LiveData saveResult;
    public final MutableLiveData hideInput;
    public final LiveData hideResult;
    public final MutableLiveData copyInput;
    public final LiveData copyResult;
    public boolean fileLoaded;
    public File pendingFile;
    public boolean hasPendingFile;
    /** Whether the comment being written goes out anonymously. */
    public boolean commentFlag;

    public FileStateViewModel(ContentRepository fileRepository, FileUploadRepository settingsRepository, SavedStateHandle savedStateHandle) {
        this.fileRepository = fileRepository;
        this.settingsRepository = settingsRepository;
        this.savedStateHandle = savedStateHandle;
        this.filePathKey = "state.file_path";
        // Only a non-empty String restores a file. A missing key, a value of another type or ""
        // all give null, while "/a/b.jpg" gives new File("/a/b.jpg").
        Object obj = savedStateHandle.get("state.file_path");
        String raw = obj instanceof String ? (String) obj : null;
        File f = (raw == null || raw.length() == 0) ? null : new File(raw);
        // setFile needs savedStateHandle and filePathKey, which are assigned above. It writes the
        // path back in absolute form, so a stored relative path is rewritten.
        this.setFile(f);
        // Loading starts false and the keyword starts empty.
        this.isLoading = new MutableLiveData(false);
        this.keyword = "";
        // A reused local. Each input goes into its field and into this local, which is then passed
        // to switchMap, whatever the input's name.
        MutableLiveData titleLiveData;
        titleLiveData = this.queryInput = new MutableLiveData();
        // Each result comes from switchMap over its input with a RepositoryInvoker. The int picks the
        // action: 0 to 16, each used once, with title 15 and body 16.
        this.queryResult = Transformations.switchMap(titleLiveData, new RepositoryInvoker(this, 0));
        titleLiveData = this.titleInput = new MutableLiveData();
        this.titleResult = Transformations.switchMap(titleLiveData, new RepositoryInvoker(this, 15));
        titleLiveData = this.bodyInput = new MutableLiveData();
        this.bodyResult = Transformations.switchMap(titleLiveData, new RepositoryInvoker(this, 16));
        titleLiveData = this.likeInput = new MutableLiveData();
        this.likeResult = Transformations.switchMap(titleLiveData, new RepositoryInvoker(this, 1));
        titleLiveData = this.shareInput = new MutableLiveData();
        this.shareResult = Transformations.switchMap(titleLiveData, new RepositoryInvoker(this, 2));
        titleLiveData = this.reportInput = new MutableLiveData();
        this.reportResult = Transformations.switchMap(titleLiveData, new RepositoryInvoker(this, 3));
        titleLiveData = this.deleteInput = new MutableLiveData();
        this.deleteResult = Transformations.switchMap(titleLiveData, new RepositoryInvoker(this, 4));
        titleLiveData = this.editInput = new MutableLiveData();
        this.editResult = Transformations.switchMap(titleLiveData, new RepositoryInvoker(this, 5));
        titleLiveData = this.pinInput = new MutableLiveData();
        this.pinResult = Transformations.switchMap(titleLiveData, new RepositoryInvoker(this, 6));
        titleLiveData = this.replyInput = new MutableLiveData();
        this.replyResult = Transformations.switchMap(titleLiveData, new RepositoryInvoker(this, 7));
        titleLiveData = this.voteInput = new MutableLiveData();
        this.voteResult = Transformations.switchMap(titleLiveData, new RepositoryInvoker(this, 8));
        titleLiveData = this.followInput = new MutableLiveData();
        this.followResult = Transformations.switchMap(titleLiveData, new RepositoryInvoker(this, 9));
        this.blockResult = Transformations.switchMap(new MutableLiveData(), new RepositoryInvoker(this, 10));
        titleLiveData = this.muteInput = new MutableLiveData();
        this.muteResult = Transformations.switchMap(titleLiveData, new RepositoryInvoker(this, 11));
        titleLiveData = this.saveInput = new MutableLiveData();
        this.saveResult = Transformations.switchMap(titleLiveData, new RepositoryInvoker(this, 12));
        titleLiveData = this.hideInput = new MutableLiveData();
        this.hideResult = Transformations.switchMap(titleLiveData, new RepositoryInvoker(this, 13));
        titleLiveData = this.copyInput = new MutableLiveData();
        this.copyResult = Transformations.switchMap(titleLiveData, new RepositoryInvoker(this, 14));
    }

    // Stores the file and persists its path in the saved state.
    public final void setFile(File value) {
        this.file = value;
        // A null file stores null; otherwise the absolute path is stored. For example, new
        // File("x.jpg") stores the working directory joined with x.jpg.
        String path = value != null ? value.getAbsolutePath() : null;
        // Key comes first, then value. A null file stores a null path, which the constructor reads
        // back as no file.
        this.savedStateHandle.set(this.filePathKey, path);
    }

    /** Whether the last page of comments was full, so another may follow. */
    public final MutableLiveData<Boolean> hasMorePages = new MutableLiveData<>(true);

    /** The id of a post the user shared (the post detail's share button). */
    public final MutableLiveData<Integer> shareEvent = new MutableLiveData<>();
}
