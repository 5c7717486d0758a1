/*
 * Plays a Lucky Bag event for PickGameActivity against the game server: loadLotteryTimes reads
 * the event's chances, playPickGame spends one and draws. Calls run on the io scheduler and
 * deliver on the main thread through AppSchedulers. A refusal's message (the response body)
 * or a failure's message goes to errorMessage; it and the pick result are one-off events.
 */
package app.core.common.base.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.miralio.project.girlchat.R;
import com.miralio.project.girlchat.bean.PickGameResponse;

import app.core.common.base.AppSchedulers;
import app.shared.core.base.SingleLiveEvent;

import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;

import retrofit2.HttpException;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public class PickGameViewModel extends AndroidViewModel {

    interface PickGameService {
        @GET("pick/{eventId}")
        Single<PickGameResponse> lotteryTimes(@Path("eventId") String eventId);

        @POST("pick/{eventId}")
        Single<PickGameResponse> play(@Path("eventId") String eventId);
    }

    public final MutableLiveData<String> errorMessage = new SingleLiveEvent<>();
    private final MutableLiveData<Integer> lotteryTimes = new MutableLiveData<>();
    private final MutableLiveData<PickGameResponse> pickResult = new SingleLiveEvent<>();

    private final PickGameService service;
    private final CompositeDisposable disposables = new CompositeDisposable();

    public PickGameViewModel(@NonNull Application application) {
        super(application);
        service = new Retrofit.Builder()
                .baseUrl(application.getString(R.string.game_server_url))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
                .build()
                .create(PickGameService.class);
    }

    public LiveData<Integer> getLotteryTimes() {
        return lotteryTimes;
    }

    public LiveData<PickGameResponse> getPickResult() {
        return pickResult;
    }

    public void loadLotteryTimes(String eventId) {
        disposables.add(service.lotteryTimes(eventId)
                .observeOn(AppSchedulers.getInstance().mainThread())
                .subscribe(response -> lotteryTimes.setValue(response.getLottery_times()), this::onFailure));
    }

    public void playPickGame(String eventId) {
        disposables.add(service.play(eventId)
                .observeOn(AppSchedulers.getInstance().mainThread())
                .subscribe(pickResult::setValue, this::onFailure));
    }

    private void onFailure(Throwable error) throws IOException {
        errorMessage.setValue(error instanceof HttpException
                ? ((HttpException) error).response().errorBody().string()
                : error.getMessage());
    }

    /**
     * Stops the calls in flight. PickGameActivity calls it on every pause and keeps using this view
     * model, so the disposables are cleared, not disposed.
     */
    @Override
    public void onCleared() {
        disposables.clear();
    }
}
