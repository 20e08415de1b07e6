package app.community.postdetail;

import androidx.lifecycle.H_2;
import androidx.lifecycle.I_2;
import androidx.lifecycle.U_2;
import androidx.lifecycle.d0;
import androidx.lifecycle.g_2;

import com.garreno.app.repository.ContentRepository;
import com.garreno.app.repository.FileUploadRepository;

import java.io.File;

/**
 * Keeps the chosen file across process recreation through the saved state, and pairs each action
 * input with a derived result.
 */
public final class FileStateViewModel extends d0 {
    public final FileUploadRepository settingsRepository;
    public final ContentRepository fileRepository;
    public final U_2 savedStateHandle;
    public final String filePathKey;
    public File file;
    public final I_2 isLoading;
    public String keyword;
    public final I_2 queryInput;
    public final H_2 queryResult;
    public final I_2 titleInput;
    public final H_2 titleResult;
    public final I_2 bodyInput;
    public final H_2 bodyResult;
    public final I_2 likeInput;
    public final H_2 likeResult;
    public final I_2 shareInput;
    public final H_2 shareResult;
    public final I_2 reportInput;
    public final H_2 reportResult;
    public final I_2 deleteInput;
    public final H_2 deleteResult;
    public final I_2 editInput;
    public final H_2 editResult;
    public final I_2 pinInput;
    public final H_2 pinResult;
    public final I_2 replyInput;
    public final H_2 replyResult;
    public final I_2 voteInput;
    public final H_2 voteResult;
    public final I_2 followInput;
    public final H_2 followResult;
    public final H_2 blockResult;
    public final I_2 muteInput;
    public final H_2 muteResult;
    public final I_2 saveInput;
    public final H_2 saveResult;
    public final I_2 hideInput;
    public final H_2 hideResult;
    public final I_2 copyInput;
    public final H_2 copyResult;
    public boolean fileLoaded;
    public File pendingFile;
    public boolean hasPendingFile;

    public FileStateViewModel(ContentRepository fileRepository, FileUploadRepository settingsRepository, U_2 savedStateHandle) {
        this.fileRepository = fileRepository;
        this.settingsRepository = settingsRepository;
        this.savedStateHandle = savedStateHandle;
        // This must equal the literal read on the next line, or the restored path and the stored
        // path use different keys.
        this.filePathKey = "state.file_path";
        Object obj = savedStateHandle.b("state.file_path");
        // A missing or non-String saved value is treated as no path.
        String raw = obj instanceof String ? (String) obj : null;
        // An empty path gives a null file rather than a File for "".
        File f = (raw == null || raw.length() == 0) ? null : new File(raw);
        // savedStateHandle and filePathKey are assigned above and must stay so, because setFile
        // writes through both. This also writes the restored path back.
        this.setFile(f);
        this.isLoading = new I_2(false);
        this.keyword = "";
        I_2 titleLiveData;
        titleLiveData = this.queryInput = new I_2();
        // Each result comes from g_2.q over its input with a RepositoryInvoker. The int picks the
        // action: 0 to 16, each used once, with title 15 and body 16.
        this.queryResult = g_2.q(titleLiveData, new RepositoryInvoker(this, 0));
        titleLiveData = this.titleInput = new I_2();
        this.titleResult = g_2.q(titleLiveData, new RepositoryInvoker(this, 15));
        titleLiveData = this.bodyInput = new I_2();
        this.bodyResult = g_2.q(titleLiveData, new RepositoryInvoker(this, 16));
        titleLiveData = this.likeInput = new I_2();
        this.likeResult = g_2.q(titleLiveData, new RepositoryInvoker(this, 1));
        titleLiveData = this.shareInput = new I_2();
        this.shareResult = g_2.q(titleLiveData, new RepositoryInvoker(this, 2));
        titleLiveData = this.reportInput = new I_2();
        this.reportResult = g_2.q(titleLiveData, new RepositoryInvoker(this, 3));
        titleLiveData = this.deleteInput = new I_2();
        this.deleteResult = g_2.q(titleLiveData, new RepositoryInvoker(this, 4));
        titleLiveData = this.editInput = new I_2();
        this.editResult = g_2.q(titleLiveData, new RepositoryInvoker(this, 5));
        titleLiveData = this.pinInput = new I_2();
        this.pinResult = g_2.q(titleLiveData, new RepositoryInvoker(this, 6));
        titleLiveData = this.replyInput = new I_2();
        this.replyResult = g_2.q(titleLiveData, new RepositoryInvoker(this, 7));
        titleLiveData = this.voteInput = new I_2();
        this.voteResult = g_2.q(titleLiveData, new RepositoryInvoker(this, 8));
        titleLiveData = this.followInput = new I_2();
        this.followResult = g_2.q(titleLiveData, new RepositoryInvoker(this, 9));
        // This source is not kept in a field, so no caller can post values to it.
        this.blockResult = g_2.q(new I_2(), new RepositoryInvoker(this, 10));
        titleLiveData = this.muteInput = new I_2();
        this.muteResult = g_2.q(titleLiveData, new RepositoryInvoker(this, 11));
        titleLiveData = this.saveInput = new I_2();
        this.saveResult = g_2.q(titleLiveData, new RepositoryInvoker(this, 12));
        titleLiveData = this.hideInput = new I_2();
        this.hideResult = g_2.q(titleLiveData, new RepositoryInvoker(this, 13));
        titleLiveData = this.copyInput = new I_2();
        this.copyResult = g_2.q(titleLiveData, new RepositoryInvoker(this, 14));
    }

    // Stores the file and persists its path in the saved state.
    public final void setFile(File value) {
        this.file = value;
        String path = value != null ? value.getAbsolutePath() : null;
        // Value comes first, then key. A null file stores a null path, which the constructor reads
        // back as no file.
        this.savedStateHandle.c(path, this.filePathKey);
    }
}
