/*
 * Builds the weapon shop list from GameState.stats, with one titled section per non-empty
 * category. Each section lays out rows of as many boxes as fit the screen width. Each box shows
 * name, price or level lock, attack, defense and owned count, and unlocked boxes register their
 * image view by URL and forward clicks to the context. Once all sections exist, a loader thread
 * downloads those images and posts refreshTask once per image. applyLoadedDrawable then applies
 * them one at a time on the UI thread, sharing the maps and queue under this object's lock.
 * releaseImages stops the loader and empties the maps.
 */
package com.zenlenix.fantasywarrior.rows;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.model.Session;
import com.app.state.Fonts;
import com.app.state.GameState;
import com.app.state.GameUtils;
import com.zenlenix.fantasywarrior.R;
import com.zenlenix.fantasywarrior.preferences.AppState;
import com.zenlenix.fantasywarrior.preferences.ScreenMetrics;
import com.zenlenix.fantasywarrior.preferences.ViewHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Grid view layout with dynamic image download
 * posted later on user interface.
 * 
 */
public final class WeaponListLayout extends LinearLayout {

    /**
     * Bound to the constructing thread's looper, normally the UI thread, so refresh tasks run
     * where views may be touched.
     */
    final Handler handler = new Handler();
    final Runnable refreshTask = new WeaponListRefreshTask(this);
    /**
     * Filled by the loader thread and read by applyLoadedDrawable, both while holding this
     * object's lock.
     */
    HashMap drawablesByUrl;
    /**
     * Image view per image URL, filled while boxes are built; its key set is what the loader
     * downloads.
     */
    HashMap imageViewsByUrl;
    /**
     * FIFO of downloaded URLs not yet applied; one refresh task is posted per entry.
     */
    List loadedUrls;
    /**
     * Volatile so the loader thread sees releaseImages setting it without taking the lock.
     */
    volatile boolean cancelled;

    /**
     * List of all weapons as category wise sections.
     */
    public WeaponListLayout(final Context context) {
        super(context);
        drawablesByUrl = new HashMap();
        imageViewsByUrl = new HashMap();
        loadedUrls = new ArrayList();
        cancelled = false;

        setOrientation(VERTICAL);

        // Without stats, no section is built and no loader is started. Each of the five category
        // keys must map to a List, or the casts and size calls throw.
        if (GameState.stats != null) {
            // The special section is left out while AppState.isPaused is set.
            if (((List) GameState.stats.get("special")).size() > 0 && !AppState.isPaused) {
                addSection(context, (List) GameState.stats.get("special"),
                        "Special Items", 4);
            }
            if (((List) GameState.stats.get("weapons")).size() > 0) {
                // Each later section restarts the index because addSection indexes into its own
                // filtered list; the special section relies on the field starting at 0.
                currentIndex = 0;
                addSection(context, (List) GameState.stats.get("weapons"),
                        "Weapons & Units", 1);
            }
            if (((List) GameState.stats.get("armor")).size() > 0) {
                currentIndex = 0;
                addSection(context, (List) GameState.stats.get("armor"),
                        "Armor", 2);
            }
            if (((List) GameState.stats.get("vehicles")).size() > 0) {
                currentIndex = 0;
                addSection(context, (List) GameState.stats.get("vehicles"),
                        "Structures & Vehicles", 3);
            }
            if (((List) GameState.stats.get("consumable")).size() > 0) {
                currentIndex = 0;
                addSection(context, (List) GameState.stats.get("consumable"),
                        "Consumables Weapons", 9);
            }

            // Started last, once every section has registered its image views, since the loader
            // walks that map once.
            new WeaponImageLoaderThread(this).start();
        }
    }

    /**
     * Position in the current section's filtered list, advanced for each box addSection builds.
     */
    private int currentIndex = 0;

    /**
     * Box holding single weapon.
     */
    private LinearLayout createWeaponBox(final Context context, Session item, int sectionType) {
        // Inflate box view from xml.
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, so layout params are set explicitly here and again by
        // addSection.
        final LinearLayout wepLinear = (LinearLayout) inflater.inflate(
                R.layout.weapon_box_layout, null);

        // Background using small image
        ViewHelper.setBackgroundImage(context, wepLinear, "weapons_bg.png");
        ViewHelper.setLinearLayoutParams(wepLinear, ViewHelper.dpToPx(93, context),
                ViewHelper.dpToPx(162, context), -1, -1, 0, 0, 0);

        // Tutorial: point the arrow at the cheapest available weapon.
        if (AppState.isPaused) {
            // Tutorial step 4 on the weapons section. It picks the finished weapon with the lowest
            // buying amount, starting from a ceiling of 100000, so prices at or above that are
            // never chosen. Ties keep the first in list order.
            if (sectionType == 1
                    && AppState.index == 4) {
                // Rescanned for every weapons box. Scanning the unfiltered list still lands on a
                // built box, since a finished item always passes the addSection filter.
                double minPrice = 100000.0;
                List items = ((List) GameState.stats.get("weapons"));
                Session minItem = null;
                for (int i = 0; i < items.size(); i++) {
                    if (((Session) items.get(i)).isFinished()
                            && ((Session) items.get(i)).getBuyingAmount() < minPrice) {
                        minPrice = ((Session) items.get(i))
                                .getBuyingAmount();
                        minItem = ((Session) items.get(i));
                    }
                }
                // Reference comparison: item comes from the same stats list, so only the box for
                // that exact object matches. Raising the index at once keeps later boxes from
                // showing a second arrow.
                if (minItem == item) {
                    AppState.index++;
                    Animation shake = AnimationUtils.loadAnimation(context,
                            R.anim.shake_right_left);
                    // Each shake cycle lasts 10 seconds and repeats without end.
                    shake.setDuration(10000);
                    shake.setRepeatCount(Animation.INFINITE);

                    final ImageView imgSmallDot = (ImageView) wepLinear
                            .findViewById(R.id.ArrowBuyWeapon);
                    imgSmallDot.setVisibility(View.VISIBLE);
                    imgSmallDot.setAlpha(AppState.hintAlpha);
                    imgSmallDot.startAnimation(shake);
                }

            }
        }

        // Model specific background

        if (!item.isFinished()) {
            // Replaces the weapons_bg.png background set above with the resource matching the
            // finished state.
            wepLinear.setBackgroundResource(R.drawable.weapons_bg_inactive);
        } else {
            wepLinear.setBackgroundResource(R.drawable.weapons_bg);
        }
        wepLinear.setOrientation(LinearLayout.VERTICAL);

        // Name
        final TextView txtName = (TextView) wepLinear
                .findViewById(R.id.txtWeaponName);
        txtName.setText(item.getName());

        // Price label and Icon
        ImageView enlistCostIcon = (ImageView) wepLinear
                .findViewById(R.id.IconGoodwill);
        TextView txtPrice = (TextView) wepLinear
                .findViewById(R.id.txtWeaponPrice);
        // Formatted before the section check, though section 4 never shows it.
        String enlistingCostText = GameUtils.formatMoney(item.getBuyingAmount());
        
        // Section type 4 is the special section, which shows no price or cost icon.
        if(sectionType == 4) {
            enlistCostIcon.setVisibility(View.GONE);
            txtPrice.setVisibility(View.GONE);
        } else {
            ViewHelper.setBackgroundImage(context, enlistCostIcon,
                    "goodwill_icon_small.png");
            enlistCostIcon.setLayoutParams(new LayoutParams(ViewHelper.dpToPx(
                    10, context), ViewHelper.dpToPx(12, context)));
            // Level lock applies when the item's required level is above the player's.
            // The same test below keeps the box unclickable and out of the download map.
            if (item.getLevelRequired() > GameState.profile.getGangLevel()) {
                // Level lock
                txtPrice.setText("Required Level " + item.getLevelRequired());
                txtPrice.setTextSize(9);
                enlistCostIcon.setVisibility(View.GONE);
            } else {
                // Shows the formatted amount without its first character.
                txtPrice.setText(new StringBuilder(enlistingCostText
                        .substring(1)).toString());
            }
        }
        final ImageView iconAttack = (ImageView) wepLinear
                .findViewById(R.id.AttackIcon);
        ViewHelper.setBackgroundImage(context, iconAttack, "attack_icon.png");
        iconAttack.setLayoutParams(new LayoutParams(ViewHelper.dpToPx(18, context),
                ViewHelper.dpToPx(16, context)));
        final ImageView iconDefense = (ImageView) wepLinear
                .findViewById(R.id.DefenseIcon);
        ViewHelper.setBackgroundImage(context, iconDefense, "defence_icon.png");
        iconDefense.setLayoutParams(new LayoutParams(ViewHelper.dpToPx(18, context),
                ViewHelper.dpToPx(15, context)));

        // Hidden holder layout
        LinearLayout imgDotHolder = (LinearLayout) wepLinear
                .findViewById(R.id.linearLayout1);
        // INVISIBLE keeps the holder's space in the box while hiding it.
        imgDotHolder.setVisibility(View.INVISIBLE);

        // Image
        final ImageView imgWeapon = (ImageView) wepLinear
                .findViewById(R.id.imgWeapon);
        if (item.getLevelRequired() > GameState.profile.getGangLevel()) {
            // Level lock
            imgWeapon.setBackgroundResource(R.drawable.weapon_lock);
            wepLinear.setClickable(false);
        } else {
            // Queue for image download
            imageViewsByUrl.put("" + item.getImageUrl(), imgWeapon);
            // The context must implement OnClickListener or this cast throws; the handler can read
            // the item id from the box tag.
            wepLinear.setOnClickListener((OnClickListener) context);
        }

        // Count
        final TextView txtCount = (TextView) wepLinear
                .findViewById(R.id.txtCount);
        txtCount.setText(new StringBuilder().append(item.getItemCount())
                .toString());
        // Count view id is the item id plus 1050; for example, item id 7 gives 1057.
        txtCount.setId((int) item.getItemId() + 1050);

        // Defense
        final TextView txtDefense = (TextView) wepLinear
                .findViewById(R.id.txtDefense);
        txtDefense.setText(new StringBuilder().append(item.getDefense())
                .toString());

        // Attack
        final TextView txtAttack = (TextView) wepLinear
                .findViewById(R.id.txtAttack);
        txtAttack.setText(new StringBuilder().append(item.getAttack())
                .toString());

        // Box id encodes only the section, from 1001 for weapons up to 1009 for consumables, so
        // boxes of one section share an id; the item id goes in the tag as a string.
        wepLinear.setId(1000 + sectionType);
        wepLinear.setTag(new StringBuilder().append(item.getItemId())
                .toString());

        return wepLinear;
    }

    /**
     * Populate sub section categorywise information.
     */
    private void addSection(final Context context, final List items,
            final String subheading, int sectionType) {
        // Keeps items that are finished or already owned; all others get no box.
        List itemList = new ArrayList();
        for (int i = 0; i < items.size(); i++) {
            Session item = (Session) items.get(i);
            if (item.isFinished() || item.getItemCount() > 0) {
                itemList.add((Session) items.get(i));
            }
        }

        final LinearLayout titleBar = new LinearLayout(context);
        ViewHelper.setBackgroundImage(context, titleBar, "subheading_bg.png");
        titleBar.setGravity(Gravity.CENTER_VERTICAL);
        titleBar.setPadding(25, 0, 0, 8);
        // Sub section title
        final TextView txtSubheading = new TextView(context);
        txtSubheading.setText(subheading);
        txtSubheading.setTypeface(Fonts.bodyFont);
        txtSubheading.setTextSize(13);
        txtSubheading.setTextColor(Color.WHITE);
        titleBar.addView(txtSubheading, new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT));

        // Add title header on main layout.
        final LayoutParams headerParams = new LayoutParams(
                LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        headerParams.setMargins(0, 0, 0, 5);
        addView(titleBar, headerParams);

        // Add Weapon into rows and columns.
        int box_width = (int) (110 * ScreenMetrics.density);
        // Example: density 1.5 gives a box_width of 165 px, and an 800 px width gives 4 per row,
        // so 10 items make 2 full rows and a last row of 2.
        int perRow = ScreenMetrics.width / box_width;
        Log.i("DENSITY-PIXEL", "box_width:" + box_width + "Weapon/Row:" + perRow);
        Log.i("Screen Resolution",  "WIDTH:" + ScreenMetrics.width + "HEIGHT:" + ScreenMetrics.height + "DENSITY:" + ScreenMetrics.density);
        for (int i = 0; i < itemList.size() / perRow; i++) {
            final LinearLayout rows = new LinearLayout(context);
            for (int j = 0; j < perRow; j++) {
            	
                LinearLayout weaponBox = createWeaponBox(context,
                        (Session) itemList.get(currentIndex), sectionType);
                // Box is 93 by 162 dp with 9 dp side margins, converted by density and truncated
                // to whole pixels.
                final LayoutParams params = new LayoutParams((int) (93 * ScreenMetrics.density),
                        (int) (162 * ScreenMetrics.density));
                params.setMargins((int) (9 * ScreenMetrics.density), 0, (int) (9 * ScreenMetrics.density), 0);
                rows.addView(weaponBox, params);
                currentIndex++;
            }
            final LayoutParams params2 = new LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
            params2.setMargins(0, 5, 0, 10);
            addView(rows, params2);
        }

        // Items remaining in list can't be added by full rows.
        if (itemList.size() % perRow > 0) {
            // Remainder row, built only when the count is not a multiple of perRow.
            final LinearLayout rows = new LinearLayout(context);
            for (int j = 0; j < itemList.size() % perRow; j++) {
                LinearLayout weaponBox = createWeaponBox(context,
                        (Session) itemList.get(currentIndex), sectionType);
                final LayoutParams params = new LayoutParams((int) (93 * ScreenMetrics.density),
                        (int) (162 * ScreenMetrics.density));
                params.setMargins((int) (9 * ScreenMetrics.density), 0, (int) (9 * ScreenMetrics.density), 0);
                rows.addView(weaponBox, params);
                currentIndex++;
            }
            final LayoutParams params2 = new LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
            params2.setMargins(0, 5, 0, 10);
            addView(rows, params2);
        }

    }

    /**
     * Applies at most one queued image per call, oldest first. The empty string means nothing was
     * queued, as when releaseImages cleared the queue before this task ran.
     */
    synchronized void applyLoadedDrawable() {
        String url = "";
        if (loadedUrls.size() > 0) {
            Log.i("LoadedURLS", "SIze" + loadedUrls.size());
            url = (String) loadedUrls.get(0);

            Log.i("URLS", "" + url);
            loadedUrls.remove(0);
        }
        if (url != null) {
            if (!url.equals("")) {
                final ImageView imageView = (ImageView) imageViewsByUrl.get(url);
                final Drawable drawable = (Drawable) drawablesByUrl.get(url);
                if (drawable != null && imageView != null) {
                    try {
                        imageView.setBackgroundDrawable(drawable);
                    } catch (Exception e) {
                        Log.w(getClass().getSimpleName(), e.getMessage());
                    }
                    // forceLayout marks the view for a new layout pass, and postInvalidate asks
                    // this layout to redraw.
                    imageView.forceLayout();
                    postInvalidate();
                    refreshDrawableState();
                }
            }
        }
    }

    /**
     * Stops image loading and frees the cached images.
     */
    public void releaseImages() {
        // Setting cancelled stops the loader before its next download; clearing the queue and maps
        // makes refresh tasks still pending do nothing.
        cancelled = true;
        loadedUrls.clear();
        imageViewsByUrl.clear();
        drawablesByUrl.clear();
        System.gc();
    }

}
