/*
 * Fills the JoinCountry screen's four country recruiting panels from GameState.achievements, after
 * dismissing any progress dialog. Each Report is matched by id 1 to 4 to one set of views
 * (Germany, UK, USA, China): its label goes to the country's incentive text, its active state
 * becomes the country button's tag, its recruiting text fills the first line, and its first three
 * items with non-empty values fill value and key labels. When achievements is null, an alert shows
 * the load-failed message and its OK button finishes the activity through
 * JoinCountryDismissListener. It writes to views, so it has to run on the UI thread.
 */
package com.zenlenix.fantasywarrior.activities;

import android.app.AlertDialog;
import android.widget.TextView;

import com.app.model.KeyValue;
import com.app.model.Report;
import com.app.state.GameState;
import com.zenlenix.fantasywarrior.R;

import java.util.List;

final class JoinCountryPopulateRunnable implements Runnable {
    /**
     * Activity whose progress dialog, incentive texts, country buttons and labelled views this
     * runnable writes; JoinCountryDismissListener also reaches it through this field.
     */
    final JoinCountry owner;

    JoinCountryPopulateRunnable(final JoinCountry owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        // Any exception from dismiss is swallowed so that the panels are still populated
        // afterwards.
        try {
            if (this.owner.progressDialog != null) {
                this.owner.progressDialog.dismiss();
            }
        } catch (Exception igonre) {
        }

        // A null list is the only case that shows the failure alert; an empty list leaves every
        // panel untouched and shows no alert.
        if (GameState.achievements != null) {
            // The unchecked cast assumes every element is a Report. Reports with an id other than
            // 1 to 4 are skipped, and if two reports share an id the later one overwrites the same
            // views.
            for (Report report : (List<Report>) GameState.achievements) {
                // Id 1 drives the Germany views: germanyIncentiveText, germanyButton and the
                // txtIncentGermany labels.
                if (report.getId() == 1) {
                    // The label is written without a null check, unlike the recruiting text below.
                    this.owner.germanyIncentiveText.setText(report.getLabel());

                    // The button tag is the literal "Active" or "inActive", taken from isActive.
                    // Anything comparing tags must use this exact spelling.
                    if (!report.isActive()) {
                        this.owner.germanyButton.setTag("inActive");
                    } else {
                        this.owner.germanyButton.setTag("Active");
                    }

                    // A null recruiting text leaves txtIncentGermany1 showing whatever it held
                    // before.
                    if (report.getRecruitingText() != null) {
                        ((TextView) this.owner.findViewById(R.id.txtIncentGermany1)).setText(report.getRecruitingText());
                    }

                    // Each shown item puts its value in txtIncentGermany2, 3 or 4 and its key in
                    // the matching txtIncentGermany21, 31 or 41, by index 0, 1 or 2.
                    List<KeyValue> list = report.getItems();

                    // A null item list leaves all three item rows unchanged.
                    if (list != null) {
                        // The loop visits every item, but indices past 2 match none of the checks;
                        // a list of five items fills rows from indices 0, 1 and 2 only.
                        for (int i = 0; i < list.size(); i++) {
                            KeyValue item = list.get(i);

                            // An item with a null or empty value is skipped together with its key,
                            // so that row keeps its previous text; values "5", "", "9" fill the
                            // rows for indices 0 and 2 but not 1.
                            if (item.getValue() != null && !item.getValue().equals("") && i == 0) {
                                ((TextView) this.owner.findViewById(R.id.txtIncentGermany2)).setText(item.getValue());
                                ((TextView) this.owner.findViewById(R.id.txtIncentGermany21)).setText(item.getKey());
                            }
                            if (item.getValue() != null && !item.getValue().equals("") && i == 1) {
                                ((TextView) this.owner.findViewById(R.id.txtIncentGermany3)).setText(item.getValue());
                                ((TextView) this.owner.findViewById(R.id.txtIncentGermany31)).setText(item.getKey());
                            }
                            if (item.getValue() != null && !item.getValue().equals("") && i == 2) {
                                ((TextView) this.owner.findViewById(R.id.txtIncentGermany4)).setText(item.getValue());
                                ((TextView) this.owner.findViewById(R.id.txtIncentGermany41)).setText(item.getKey());
                            }
                        }
                    }
                } else if (report.getId() == 2) {
                    // Id 2 repeats the id 1 steps exactly, using ukIncentiveText, britainButton
                    // and the txtIncentUK labels.
                    this.owner.ukIncentiveText.setText(report.getLabel());

                    if (!report.isActive()) {
                        this.owner.britainButton.setTag("inActive");
                    } else {
                        this.owner.britainButton.setTag("Active");
                    }

                    if (report.getRecruitingText() != null) {
                        ((TextView) this.owner.findViewById(R.id.txtIncentUK1)).setText(report.getRecruitingText());
                    }

                    List<KeyValue> list = report.getItems();

                    if (list != null) {
                        for (int i = 0; i < list.size(); i++) {
                            KeyValue item = list.get(i);

                            if (item.getValue() != null && !item.getValue().equals("") && i == 0) {
                                ((TextView) this.owner.findViewById(R.id.txtIncentUK2)).setText(item.getValue());
                                ((TextView) this.owner.findViewById(R.id.txtIncentUK21)).setText(item.getKey());
                            }
                            if (item.getValue() != null && !item.getValue().equals("") && i == 1) {
                                ((TextView) this.owner.findViewById(R.id.txtIncentUK3)).setText(item.getValue());
                                ((TextView) this.owner.findViewById(R.id.txtIncentUK31)).setText(item.getKey());
                            }
                            if (item.getValue() != null && !item.getValue().equals("") && i == 2) {
                                ((TextView) this.owner.findViewById(R.id.txtIncentUK4)).setText(item.getValue());
                                ((TextView) this.owner.findViewById(R.id.txtIncentUK41)).setText(item.getKey());
                            }
                        }
                    }
                } else if (report.getId() == 3) {
                    // Id 3 repeats the same steps with usaIncentiveText, usaButton and the
                    // txtIncentUSA labels.
                    this.owner.usaIncentiveText.setText(report.getLabel());

                    if (!report.isActive()) {
                        this.owner.usaButton.setTag("inActive");
                    } else {
                        this.owner.usaButton.setTag("Active");
                    }

                    if (report.getRecruitingText() != null) {
                        ((TextView) this.owner.findViewById(R.id.txtIncentUSA1)).setText(report.getRecruitingText());
                    }

                    List<KeyValue> list = report.getItems();

                    if (list != null) {
                        for (int i = 0; i < list.size(); i++) {
                            KeyValue item = list.get(i);

                            if (item.getValue() != null && !item.getValue().equals("") && i == 0) {
                                ((TextView) this.owner.findViewById(R.id.txtIncentUSA2)).setText(item.getValue());
                                ((TextView) this.owner.findViewById(R.id.txtIncentUSA21)).setText(item.getKey());
                            }
                            if (item.getValue() != null && !item.getValue().equals("") && i == 1) {
                                ((TextView) this.owner.findViewById(R.id.txtIncentUSA3)).setText(item.getValue());
                                ((TextView) this.owner.findViewById(R.id.txtIncentUSA31)).setText(item.getKey());
                            }
                            if (item.getValue() != null && !item.getValue().equals("") && i == 2) {
                                ((TextView) this.owner.findViewById(R.id.txtIncentUSA4)).setText(item.getValue());
                                ((TextView) this.owner.findViewById(R.id.txtIncentUSA41)).setText(item.getKey());
                            }
                        }
                    }
                } else if (report.getId() == 4) {
                    // Id 4 repeats the same steps with chinaIncentiveText, chinaButton and the
                    // txtIncentChina labels; a change to one country's block has to be copied to
                    // the other three.
                    this.owner.chinaIncentiveText.setText(report.getLabel());

                    if (!report.isActive()) {
                        this.owner.chinaButton.setTag("inActive");
                    } else {
                        this.owner.chinaButton.setTag("Active");
                    }

                    if (report.getRecruitingText() != null) {
                        ((TextView) this.owner.findViewById(R.id.txtIncentChina1)).setText(report.getRecruitingText());
                    }

                    List<KeyValue> list = report.getItems();

                    if (list != null) {
                        for (int i = 0; i < list.size(); i++) {
                            KeyValue item = list.get(i);

                            if (item.getValue() != null && !item.getValue().equals("") && i == 0) {
                                ((TextView) this.owner.findViewById(R.id.txtIncentChina2)).setText(item.getValue());
                                ((TextView) this.owner.findViewById(R.id.txtIncentChina21)).setText(item.getKey());
                            }
                            if (item.getValue() != null && !item.getValue().equals("") && i == 1) {
                                ((TextView) this.owner.findViewById(R.id.txtIncentChina3)).setText(item.getValue());
                                ((TextView) this.owner.findViewById(R.id.txtIncentChina31)).setText(item.getKey());
                            }
                            if (item.getValue() != null && !item.getValue().equals("") && i == 2) {
                                ((TextView) this.owner.findViewById(R.id.txtIncentChina4)).setText(item.getValue());
                                ((TextView) this.owner.findViewById(R.id.txtIncentChina41)).setText(item.getKey());
                            }
                        }
                    }
                }
            }
        } else {
            // Reached only when achievements is null; its single OK button finishes the activity
            // through JoinCountryDismissListener, which is given this runnable so it can reach the
            // owner.
            new AlertDialog.Builder(this.owner).setTitle(this.owner.getString(R.string.dialog_title))
                    .setMessage(this.owner.getString(R.string.msg_load_List_failed))
                    .setPositiveButton(this.owner.getString(R.string.txt_ok), new JoinCountryDismissListener(this))
                    .show();
        }
    }
}
