package mainscreen;

import androidx.lifecycle.H_2;
import androidx.lifecycle.I_2;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.g_2;

import app.callbacks.SwitchLambda;

import com.garreno.app.repository.AuthRepository;

import services.ReportService;

public final class DataViewModel extends ViewModel {
    public final AuthRepository authRepository;
    public final ReportService reportService;
    public final I_2 input;
    public final H_2 result;
    /**
     * Neither field is set here, so they start as null and false.
     */
    public Integer currentId;
    public boolean initialized;

    public DataViewModel(AuthRepository authRepository, ReportService reportService) {
        this.authRepository = authRepository;
        this.reportService = reportService;
        this.input = new I_2();
        // input must be assigned before this line, because result is derived from it once at
        // construction.
        this.result = g_2.q(this.input, new SwitchLambda(this, 12));
    }
}
