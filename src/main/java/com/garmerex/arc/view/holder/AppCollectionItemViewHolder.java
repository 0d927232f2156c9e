package com.garmerex.arc.view.holder;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.garmerex.arc.lib.manager.AppManager;
import com.garmerex.arc.pfa.R;
import com.garmerex.storm.content.lib.manager.IdentifiersManager;
import com.garmerex.storm.ui.model.list.collection.AppCollectionItem;
import com.garmerex.storm.ui.model.property.LinkProperty;
import com.garmerex.storm.ui.view.ImageView;
import com.garmerex.storm.ui.view.TextView;
import com.garmerex.storm.ui.view.holder.ViewHolder;
import com.garmerex.storm.ui.view.holder.ViewHolderFactory;

/**
 * ViewHolder for populating a view from a {@link AppCollectionItem}
 */
public class AppCollectionItemViewHolder extends ViewHolder<AppCollectionItem> implements View.OnClickListener {

    /**
     * Link for destination
     */
    protected LinkProperty link;

    /**
     * The main view context
     */
    protected Context context;

    /**
     * The main image view
     */
    protected ImageView image;

    /**
     * The overlay text view
     */
    protected TextView overlay;
    
    /**
     * Kept so that onClick reads the identifier of the item bound last.
     */
    private AppCollectionItem model;

    /**
     * Constructor
     * @param view The View instance to populate
     */
    public AppCollectionItemViewHolder(View view) {
        super(view);
        context = view.getContext();
        image = view.findViewById(R.id.icon);
        overlay = view.findViewById(R.id.overlay);
    }

    @Override
    public void populateView(AppCollectionItem model) {
    	this.model = model;
        // The icon is at full opacity only when the app has a launch intent, meaning it is
        // installed with a launcher activity. Otherwise it is dimmed to 0.3.
        PackageManager pkManager = context.getPackageManager();
        // We use an Identifier to get package by name
        if (pkManager.getLaunchIntentForPackage(AppManager.getAppPackageName(model.getIdentifier())) != null) {
        	image.setAlpha(1f);
        } else {
            image.setAlpha(0.3f);
        }
        image.populate(model.getIcon());
        overlay.populate(model.getOverlay());
        link = model.getLink();
        
        // Set on every bind. The click always uses the current model, not the model from when the
        // listener was first set.
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
		// No package name for the identifier means the click does nothing and no dialog appears.
		// This also keeps a null out of the switch below.
		final String packageName = IdentifiersManager.getInstance().getAppPackageName(model.getIdentifier());
		if(TextUtils.isEmpty(packageName)) return;
		new AlertDialog.Builder(view.getContext())
		.setTitle("Are you sure?")
		.setMessage("You are now leaving the app, continue?")
		.setPositiveButton("Yes",
		  new DialogInterface.OnClickListener() {
		      public void onClick(DialogInterface dialog, int which) {
		          PackageManager pkManager = view.getContext().getPackageManager();
		          Intent intent = new Intent();
		          // Nasty hack - If we ever add new app to the universe, you need to register the boot activity here
		          // of just opt for deep linking for app links "uri://packageName"
		          String className = getClassNameFromPackageName(packageName);
				  // An explicit component is used, so only the exact boot activity named by
				  // getClassNameFromPackageName can be started.
				  intent.setComponent(new ComponentName(packageName, className));
		          try {
					 // Throwing here sends an unresolvable component into the same Play Store
					 // fallback as a failed startActivity.
					 if(intent.resolveActivity(pkManager) == null) throw new Exception();
					 view.getContext().startActivity(intent);
				} catch(Exception e) {
					try {
			        	// Open in Google Play Store
						 final Intent intentGooglePlay = new Intent(Intent.ACTION_VIEW);
						 intentGooglePlay.setData(Uri.parse("market://details?id="+packageName));
						 view.getContext().startActivity(intentGooglePlay);
					} catch (Exception e2) {
						e2.printStackTrace();
						Toast.makeText(view.getContext(), "Could not launch application", Toast.LENGTH_SHORT).show();
					}
				}
			  }
		  })
		.setNegativeButton("No", null)
		.show();
    }

	/**
	 * Some packages share a boot activity under another package, e.g. "com.garmerex.arc.hfa" gives
	 * "com.garmerex.arc.hzd.BootActivity". Any other package gives packageName + ".BootActivity".
	 */
	private String getClassNameFromPackageName(String packageName) {
		switch (packageName) {
			case "com.garmerex.arc.lts":
				return "com.garmerex.arc.swim" + ".BootActivity";
            case "com.garmerex.arc.hfa":
            case "com.garmerex.arc.efa":
            case "com.garmerex.arc.tfa":
            case "com.garmerex.arc.ffa":
                return "com.garmerex.arc.hzd" + ".BootActivity";
			default:
                return packageName + ".BootActivity";
		}
	}

	/**
     * {@link ViewHolderFactory} instance for constructing a {@link AppCollectionItemViewHolder}
     */
    public static class Factory extends ViewHolderFactory {
        @Override
        public AppCollectionItemViewHolder createViewHolder(ViewGroup parent) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.app_collection_item, parent, false);
            
            return new AppCollectionItemViewHolder(view);
        }
    }
}
