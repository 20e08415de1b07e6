package mainscreen;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import app.callbacks.SwitchLambda;

import com.garreno.app.repository.AuthRepository;
import com.garreno.persistence.model.RequestPlayOnTV;

import report.ReportService;

public final class DataViewModel extends ViewModel {
    public final AuthRepository authRepository;
    public final ReportService reportService;
    public final MutableLiveData input;
    public final LiveData result;
    /**
     * Neither field is set here, so they start as null and false.
     */
    public Integer currentId;
    public boolean initialized;

    public DataViewModel(AuthRepository authRepository, ReportService reportService) {
        this.authRepository = authRepository;
        this.reportService = reportService;
        this.input = new MutableLiveData();
        // input must be assigned before this line, because result is derived from it once at
        // construction.
        this.result = Transformations.switchMap(this.input, (kotlin.jvm.functions.Function1) new SwitchLambda(this, 12));
    }

    /** The play request ({@link #input}) under the name the shell sets it by. */
    @SuppressWarnings("unchecked")
    public MutableLiveData<RequestPlayOnTV> getPlayOnTvRequest() {
        return input;
    }

    /** The TV's answer ({@link #result}) under the name the shell observes it by. */
    public LiveData<Object> getMainEvents() {
        return result;
    }
    /** Set when a shared clip waits for the screen of its action to return. */
    public boolean pendingClipNavigation;

    /** The service the shell's own requests go through. */
    public ReportService getDataSource() {
        return reportService;
    }
}
