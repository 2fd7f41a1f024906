/*
 * Edits the floating ball's settings: bindContent loads a FloatingSettings object from
 * FloatingSettingStore, copies it into the radio group, seek bars and slide switches, then
 * attaches listeners. Each listener writes its change into that one in-memory settings object and
 * pushes it at once to ConfigNotifier, so the effect is live while the dialog is open. The store
 * is written only when the completion button calls saveSetting before dismissing.
 */
package cn.lorrolix.dlg;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;

import app.binding.DlgBallSettingBinding;
import cn.talrolor.utils.helper.FloatingSettingStore;
import cn.talrolor.utils.helper.SlideSwitch;
import cn.jaldenex.ocr.floating.bean.FloatingSettings;
import cn.jaldenex.ocr.helper.ConfigNotifier;

import com.cube.magictools.R;

public class BallSettingDialog extends BaseDialog<DlgBallSettingBinding> implements SeekBar.OnSeekBarChangeListener, SlideSwitch.OnToggleListener {
    /**
     * Loaded in bindContent and shared by every listener below, so the callbacks rely on
     * bindContent having run first.
     */
    private FloatingSettings settings;

    public BallSettingDialog(Context context) {
        super(context);
    }

    @Override
    public DlgBallSettingBinding createBinding() {
        return DlgBallSettingBinding.inflate(LayoutInflater.from(context));
    }

    @Override
    public void bindContent(View root) {
        setFullWidth();
        // Back press and outside taps cannot close this dialog.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        settings = FloatingSettingStore.getInstance().loadSetting();

        // The initial state is applied before any listener is attached, so these programmatic
        // check, setProgress and setCheck calls do not reach ConfigNotifier or rewrite settings.
        if (settings.isFullTranslation()) {
            binding.rgBallTranslate.check(R.id.rb_ball_full_translate);
        } else {
            binding.rgBallTranslate.check(R.id.rb_ball_regional_translate);
        }

        binding.seekBallTransparency.setProgress(settings.getTransparencyProgress());
        binding.seekBallSize.setProgress(settings.getSizeProgress());

        binding.autoWeltCheck.setCheck(settings.isAutoWelt());
        binding.autoHideCheck.setCheck(settings.isAutoHide());

        binding.rgBallTranslate.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The mode is chosen by comparing the checked button's label with the
                // full-translation string resource, not by checkedId; any other label counts as
                // regional.
                RadioButton radioButton = findViewById(group.getCheckedRadioButtonId());
                if (getStringRes(R.string.dlg_ball_full_translate).equals(radioButton.getText().toString())) {
                    settings.setFullTranslation(true);
                    ConfigNotifier.getInstance().setEnabled(true);
                } else {
                    settings.setFullTranslation(false);
                    ConfigNotifier.getInstance().setEnabled(false);
                }
            }
        });

        binding.seekBallTransparency.setOnSeekBarChangeListener(this);
        binding.seekBallSize.setOnSeekBarChangeListener(this);

        binding.autoWeltCheck.setOnCheckListener(this);
        binding.autoHideCheck.setOnCheckListener(this);

        binding.tvBallCompleteSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing by any other path leaves the store unchanged, even though ConfigNotifier
                // already received the live changes.
                FloatingSettingStore.getInstance().saveSetting(settings);
                dismiss();
            }
        });
    }

    /**
     * Runs for user drags and programmatic changes alike because fromUser is not checked; the bar
     * is told apart by view id, and the raw progress goes to both settings and ConfigNotifier.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        switch (seekBar.getId()) {
            case R.id.seek_ball_size:
                settings.setSizeProgress(progress);
                ConfigNotifier.getInstance().setTextSize(progress);
                break;
            case R.id.seek_ball_transparency:
                settings.setTransparencyProgress(progress);
                ConfigNotifier.getInstance().setColor(progress);
                break;
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onToggled(View view, boolean isChecked) {
        // The switch is identified by comparing against the bound views, and a view matching
        // neither is ignored. BaseDialog.dismiss sets binding to null, so this relies on being
        // called while the dialog is open.
        if (view.equals(binding.autoWeltCheck)) {
            settings.setAutoWelt(isChecked);
            ConfigNotifier.getInstance().setShowOverlay(isChecked);
        } else if (view.equals(binding.autoHideCheck)) {
            settings.setAutoHide(isChecked);
            ConfigNotifier.getInstance().setAutoStart(isChecked);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.dlg_ball_setting;
    }
}
