/*
 * Plays the card game for GameActivity against the game server: refresh loads the jackpot, play
 * draws a prize. Calls run on the io scheduler and deliver on the main thread through
 * SchedulerProvider, into the LiveData fields GameActivity observes; all but the jackpot are
 * one-off events. The server refuses with 402 for too few points and 403 while the game is
 * closed, with its message as the body.
 */
package app.shared.core.base.game;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.miralio.project.girlchat.R;
import com.miralio.project.girlchat.bean.GameJackpotPool;
import com.miralio.project.girlchat.bean.GameResult;

import app.shared.core.base.SchedulerProvider;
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

public class GameViewModel extends AndroidViewModel {

    interface GameService {
        @GET("game/jackpot")
        Single<GameJackpotPool> jackpot();

        @POST("game/play")
        Single<GameResult> play();
    }

    public final MutableLiveData<GameJackpotPool> jackpotPool = new MutableLiveData<>();
    public final MutableLiveData<GameResult> gameResult = new SingleLiveEvent<>();
    public final MutableLiveData<Void> pointsNotEnough = new SingleLiveEvent<>();
    public final MutableLiveData<Void> gameClosed = new SingleLiveEvent<>();
    public final MutableLiveData<String> toastMessage = new SingleLiveEvent<>();

    private final GameService service;
    private final CompositeDisposable disposables = new CompositeDisposable();

    public GameViewModel(@NonNull Application application) {
        super(application);
        service = new Retrofit.Builder()
                .baseUrl(application.getString(R.string.game_server_url))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
                .build()
                .create(GameService.class);
    }

    public void refresh() {
        disposables.add(service.jackpot()
                .observeOn(SchedulerProvider.getInstance().ui())
                .subscribe(jackpotPool::setValue, error -> onFailure(error, 403, gameClosed)));
    }

    public void play() {
        disposables.add(service.play()
                .observeOn(SchedulerProvider.getInstance().ui())
                .subscribe(this::onPlayed, error -> onFailure(error, 402, pointsNotEnough)));
    }

    private void onPlayed(GameResult result) {
        gameResult.setValue(result);
        refresh();
    }

    // An HTTP refusal with the given code becomes its event; any other failure shows its message
    private void onFailure(Throwable error, int code, MutableLiveData<Void> event) throws IOException {
        if (!(error instanceof HttpException)) {
            toastMessage.setValue(error.getMessage());
        } else if (((HttpException) error).code() == code) {
            event.setValue(null);
        } else {
            toastMessage.setValue(((HttpException) error).response().errorBody().string());
        }
    }

    @Override
    protected void onCleared() {
        disposables.dispose();
    }
}
