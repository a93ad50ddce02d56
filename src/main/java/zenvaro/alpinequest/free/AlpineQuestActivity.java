/*
 * Android activity that, after the base class setup, creates an ActivationManager for itself with
 * a new ActivationPanel.
 */
package zenvaro.alpinequest.free;

import android.os.Bundle;

import app.ActivationManager;
import app.connect.ActivationPanel;
import app.BaseActivity;

public class AlpineQuestActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The manager is not kept in a field; only its constructor call runs here.
		new ActivationManager(this, new ActivationPanel());
	}
}
