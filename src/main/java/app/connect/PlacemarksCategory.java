/*
 * Explorer item for online placemarks with fixed title and description texts, an export action
 * icon and a folder icon resource; opening it yields no child node.
 */
package app.connect;

import android.graphics.drawable.Drawable;

public class PlacemarksCategory extends BaseExplorerItem {

	public PlacemarksCategory() {
		super(null);
	}

	@Override
	public CharSequence getTitle() {
		return Texts.get(Strings.landmarks_ldks_provider_title);
	}

	@Override
	public CharSequence getSubtitle() {
		return Texts.get(Strings.core_features_online_placemarks_description_s);
	}

	@Override
	public Drawable getIcon() {
		return Icons.get(Drawables.app_action_export_24);
	}

	@Override
	public int getIconRes() {
		return Drawables.atk_toolkit_explorer_cell_folder_36;
	}

	@Override
	public ExplorerNode createChild() {
		return null;
	}
}
