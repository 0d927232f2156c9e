/*
 * A dialog shown when a quiz is completed, presenting the earned badge's title, message and icon
 * over a rotating backdrop. onCreate reads the badge and quiz topic from the arguments on first
 * creation, or from saved state afterwards. onCreateView fills the views and wires the close,
 * share and play-again buttons. Sharing goes through BadgeHelper with this fragment as listener,
 * which calls onBadgeCustomized with a bitmap that replaces the badge icon.
 */
package com.garmerex.arc.pfa.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.garmerex.arc.lib.helper.BadgeHelper;
import com.garmerex.arc.pfa.R;
import com.garmerex.arc.pfa.databinding.QuizCompletedDialogBinding;
import com.garmerex.storm.UiSettings;
import com.garmerex.storm.language.lib.helper.LocalisationHelper;
import com.garmerex.storm.ui.lib.helper.ImageHelper;
import com.garmerex.storm.ui.model.property.InternalLinkProperty;
import com.garmerex.storm.ui.quiz.model.property.BadgeProperty;

public class QuizCompleteDialogFragment extends DialogFragment implements BadgeHelper.BadgeCustomizationListener {

    /**
     * Has the same "badge" value as ARGUMENT_BADGE, but it is used in the saved-state bundle, not
     * the arguments.
     */
    private static final String STATE_BADGE_PROPERTY = "badge";
    public static final String ARGUMENT_BADGE = "badge";
    public static final String QUIZ_TOPIC = "quiz_topic";

    private QuizCompletedDialogBinding binding;
    private BadgeProperty badge;
    private String quizTopic;
    private BadgeHelper badgeHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // No title bar, so the dialog shows only the inflated layout.
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_DeviceDefault_Light_Dialog);

        // After recreation, the badge and quizTopic are read from saved state, on first creation
        // from the arguments.
        if (savedInstanceState != null) {
            badge = (BadgeProperty)savedInstanceState.getSerializable(STATE_BADGE_PROPERTY);
            quizTopic = savedInstanceState.getString(QUIZ_TOPIC);
        } else {
            if (requireArguments().containsKey(ARGUMENT_BADGE)) {
                badge = (BadgeProperty)requireArguments().getSerializable(ARGUMENT_BADGE);
            }
            if (requireArguments().containsKey(QUIZ_TOPIC)) {
                // Read as any Serializable and turned into a String. A key present with a null
                // value gives the text "null".
                quizTopic = String.valueOf(requireArguments().getSerializable(QUIZ_TOPIC));
            }

        }

        badgeHelper = new BadgeHelper(getActivity());

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Saving both values means recreation does not have to read the arguments again.
        outState.putSerializable(STATE_BADGE_PROPERTY, badge);
        outState.putString(QUIZ_TOPIC, quizTopic);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToParent is false because the dialog adds the returned root itself.
        binding = QuizCompletedDialogBinding.inflate(LayoutInflater.from(getContext()), container, false);

        LocalisationHelper.localise(binding.getRoot());

        // The processed title replaces the layout's text only when it is non-empty, otherwise the
        // layout's own text stays.
        if (!TextUtils.isEmpty(UiSettings.getInstance().getTextProcessor().process(badge.getTitle()))) {
            binding.quizCompletedDialogTitle.setText(UiSettings.getInstance().getTextProcessor().process(badge.getTitle()));
        }

        if (!TextUtils.isEmpty(UiSettings.getInstance().getTextProcessor().process(badge.getCompletion()))) {
            binding.quizCompletedDialogMessage.setText(UiSettings.getInstance().getTextProcessor().process(badge.getCompletion()));
        }

        ImageHelper.displayImage(binding.quizCompletedDialogBadge, badge.getIcon());

        binding.quizCompletedDialogClose.setOnClickListener(v -> dismiss());
        // The processed share message and quiz topic go to BadgeHelper, and this fragment is
        // passed as the listener for the customized badge.
        binding.quizCompletedDialogShare.setOnClickListener(v -> badgeHelper.share(badge, UiSettings.getInstance().getTextProcessor().process(badge.getShareMessage()), this, quizTopic));

        Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.badge_backdrop_rotate);
        // The animation is only started when it loads, so the backdrop stays still otherwise.
        if (animation != null) {
            binding.quizCompletedDialogBadgeBackdrop.startAnimation(animation);
        }

        binding.quizCompletedDialogPlayAgain.setOnClickListener( v -> {
            InternalLinkProperty link = new InternalLinkProperty();
            // The destination comes from the "uri" argument each time, since it is not copied into
            // saved state.
            link.setDestination(requireArguments().getString("uri"));
            UiSettings.getInstance().getLinkHandler().handleLink(getActivity(), link);
        });

        return binding.getRoot();
    }

    @Override
    public void onBadgeCustomized(Bitmap customBadge) {
        // Replaces the icon loaded in onCreateView with the bitmap that BadgeHelper produced while
        // sharing.
        binding.quizCompletedDialogBadge.setImageBitmap(customBadge);
    }

}
