/*
 * Shows the game help as a titleless dialog fragment whose back view dismisses it. Views are bound
 * in onViewCreated and unbound in onDestroyView, so the Unbinder lives exactly as long as the
 * fragment's view.
 */
package com.miralio.project.girlchat.game;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.miralio.project.girlchat.R;

public class GameHelpDialog extends DialogFragment {

    public Unbinder unbinder;

    public static GameHelpDialog newInstance() {
        return new GameHelpDialog();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style is set in onCreate because DialogFragment reads it when it builds the dialog,
        // which happens after this point.
        setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_Holo_Light_Dialog_MinWidth);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.game_help_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        unbinder = ButterKnife.bind(this, view);
    }

    @Override
    public void onDestroyView() {
        // Relies on the unbinder that onViewCreated stored. Unbinding the same binding twice
        // throws.
        unbinder.unbind();
        super.onDestroyView();
    }

    @OnClick(R.id.iv_back)
    public void onBackPressed() {
        dismiss();
    }
}
