/*
 * Creates or edits a demand, made up of a description, its translation, up to nine pictures from
 * the media form item and an end date, and can follow a save with a service request. initData
 * picks the mode from whether a demand was passed in and from its category or services. The mode
 * then chooses the footer layout, the request used in submit and the way onPublished ends the
 * screen. The footer button checks Profile access, then validates, uploads any pictures and saves.
 * A successful save may open ServDialogActivity for service 11, and onActivityResult turns its OK
 * result into a service request; lastRequestCode records progress so a later footer tap opens the
 * service dialog instead of saving again.
 */
package lib.ut.activity.demand;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import lib.network.error.BaseError;
import lib.b.b.HttpResponse;
import lib.ut.AppResources;
import lib.app.activity.base.FormActivity;
import lib.ut.activity.dialog.DateTimePickerDialog;
import lib.ut.activity.dialog.ServDialogActivity;
import lib.ut.BaseApp;
import lib.ut.dialog.FooterDialog;
import lib.ut.api.ApiRequests;
import lib.ut.api.ResponseParser;
import lib.ut.net.response.ListResponse;
import lib.ut.util.GuideHelper;
import lib.ut.util.ImageUploader;
import lib.ut.util.UiUtils;
import lib.ut.item.base.FormItem;
import lib.ut.model.Demand;
import lib.ut.model.DemandServ;
import lib.ut.model.Profile;
import lib.ys.view2.BaseItemView;
import lib.ys.form.FormItemEx;
import lib.ys.layout.DimensionScaler;
import lib.ys.util.DateFormatUtils;
import lib.ys.util.ActivityUtil;

import org.json.JSONException;

public class DemandEditActivity extends FormActivity {

    // request codes for service dialogs are this base plus the service id
    private static final int REQUEST_SERV_BASE = 1000;
    /**
     * Request code of the save call; service calls use the service id as their code instead, for
     * example 11, which lets parseResponse and onSuccess tell them apart.
     */
    private static final int TYPE_DEMAND = 0;
    protected String countryId;
    private int demandCategoryId;
    private TextView submitView;
    private EditText descEdit;
    private ImageUploader loader;
    private Demand demand;
    private DemandServ demandServ;
    /**
     * Holds the chosen end date, which submit sends in seconds.
     */
    private Calendar calendar = Calendar.getInstance();
    private CheckBox callUmCheck;
    private EditText translateEdit;
    /**
     * Stays -1 until the demand has been saved; after that the footer button opens the
     * service dialog instead of submitting again.
     */
    private int lastRequestCode = -1;
    // 0/1: new demand (1 when the category is 11), 2/3: editing a demand (3 when it already has service 11)
    private int mode = TYPE_DEMAND;
    /**
     * Displays the date held in calendar, formatted as yyyy-MM-dd.
     */
    private TextView startTimeView;

    /**
     * Editing entry point; the passed demand makes initData choose mode 2 or 3.
     */
    public static void startForResult(Object obj, Demand demand, int requestCode) {
        Intent intent = new Intent(BaseApp.getContext(), DemandEditActivity.class);
        intent.putExtra("demand", demand);
        ActivityUtil.startActivityForResult(obj, intent, requestCode);
    }

    /**
     * New-demand entry point; extras such as uid and country_id, forwarded from DemandL2Activity,
     * are handed to ActivityUtil together with the intent.
     */
    public static void start(Object obj, int demandCategoryId, Bundle... extras) {
        Intent intent = new Intent(BaseApp.getContext(), DemandEditActivity.class);
        intent.putExtra("demand_serv_id_2nd", demandCategoryId);
        ActivityUtil.startActivity(obj, intent, extras);
    }

    /**
     * New-demand entry point that takes the country directly.
     */
    public static void startWithCountry(Object obj, String countryId, int serviceId) {
        Intent intent = new Intent(BaseApp.getContext(), DemandEditActivity.class);
        intent.putExtra("country_id", countryId);
        intent.putExtra("demand_serv_id_2nd", serviceId);
        ActivityUtil.launch(obj, intent);
    }

    @Override
    public int getContentViewId() {
        return AppResources.Layout.fragment_demand_edit;
    }

    @Override
    public @LayoutRes
    int getContentFooterViewId() {
        // Modes 0 and 2 use the first footer layout and modes 1 and 3 the second; until initData
        // sets mode it is TYPE_DEMAND, which gives the first layout.
        return (mode == TYPE_DEMAND || mode == 2) ? AppResources.Layout.layout_deman_edit_footer : AppResources.Layout.layout_deman_edit_footer_2nd;
    }

    @Override
    public void initData() {
        super.initData();

        demand = (Demand) getIntent().getSerializableExtra("demand");
        if (demand != null) {
            // Mode 3 is chosen when the demand already has an active service 11, so no service 11
            // dialog is offered after saving; otherwise mode 2 is chosen.
            if (UiUtils.findActiveService(demand.getObject(Demand.DemandField.services), 11) != null) {
                mode = 3;
            } else {
                mode = 2;
            }
            countryId = demand.getString(Demand.DemandField.country_id);
            demandCategoryId = demand.getInt(Demand.DemandField.demand_category_id);
        } else {
            countryId = getIntent().getStringExtra("country_id");
            // Defaults to 0 when the extra is missing, which leads to mode 0.
            demandCategoryId = getIntent().getIntExtra("demand_serv_id_2nd", 0);
            if (demandCategoryId == 11) {
                mode = 1;
            } else {
                mode = TYPE_DEMAND;
            }
        }

        loader = new ImageUploader();

        if (demand != null) {
            // end_time is stored in seconds, hence the multiplication by 1000.
            calendar.setTimeInMillis(demand.getLong(Demand.DemandField.end_time) * 1000L);
        } else {
            // A new demand defaults to ten days from now: 24*60*60*1000*10 = 864,000,000 ms.
            calendar.setTimeInMillis(System.currentTimeMillis() + 24 * 60 * 60 * 1000L * 10);
        }
    }

    @Override
    public void initViews() {
        getNavBar().setTitle(AppResources.StringRes.title_demand_edit);
        injectViews();
    }

    @Override
    protected void setupForm() {
        // The item is tagged 4 through related(4), and onClick reads the chosen pictures back with
        // find(4).
        FormItem mediaItem = getFormItem(createFormItem(51).mode(1).related(4).host(this).limit(9));

        if (demand != null) {
            List pics = demand.getObject(Demand.DemandField.pics);
            // Existing pictures are shown only when the list has entries, so a null or empty list
            // leaves the item blank.
            if (pics != null && !pics.isEmpty()) {
                mediaItem.put(FormItemEx.Attribute.data, UiUtils.extractPicUrls(pics));
                mediaItem.refresh();
            }
        }
        getFormItem(createFormItem(10).backgroundColor(-1).height(DimensionScaler.resToPx(AppResources.Dimen.gap_vertical)));
    }

    @Override
    public void bindViews() {
        super.bindViews();
        submitView = (TextView) findView(AppResources.Id.btn_footer_tv);
        descEdit = (EditText) findView(AppResources.Id.demand_edit_header_et_desc);
        callUmCheck = (CheckBox) findView(AppResources.Id.demand_edit_cb_call_um);
        translateEdit = (EditText) findView(AppResources.Id.demand_edit_header_et_translate);
        startTimeView = (TextView) findView(AppResources.Id.dialog_edit_demand_tv_end_time);
    }

    @Override
    public void setupViews() {
        super.setupViews();
        submitView.setText(AppResources.StringRes.confirm);
        submitView.setOnClickListener(this);
        // demand is non-null only in the edit modes, so the text fields are filled from it only
        // here.
        if (mode == 2 || mode == 3) {
            descEdit.setText(demand.getString(Demand.DemandField.desc));
            translateEdit.setText(demand.getString(Demand.DemandField.desc_translate));
        }
        GuideHelper.showGuide("demand_edit", this);
        bindClick(AppResources.Id.dialog_edit_demand_layout_start_time);
        // Shows the default or loaded date before the user picks one.
        startTimeView.setText(formatDate(calendar.getTimeInMillis()));
    }

    @Override
    protected boolean isValid() {
        // Only the description is required; the translation, pictures and date may be left as they
        // are.
        if (descEdit.length() == 0) {
            showToast(AppResources.StringRes.toast_please_input_demand_desc);
            return false;
        }
        return true;
    }

    @Override
    public View createHeader() {
        return inflateView(AppResources.Layout.layout_demand_edit_header);
    }

    @Override
    public void onClick(View v) {
        int vid = v.getId();
        if (vid == AppResources.Id.btn_footer_tv) {

            // Without access, the footer only offers a dialog that sends event 17, and nothing is
            // saved.
            if (!Profile.getInstance().canAccess()) {
                FooterDialog dialog = new FooterDialog(this);
                dialog.setOnDialogClickListener(new BaseItemView.OnDialogClick() {
                    @Override
                    public void onDialogClick(Object... objects) {
                        sendEvent(17);
                    }
                });
                dialog.showDialog();
            } else if (lastRequestCode == -1) {
                if (isValid()) {
                    setLoadingState(0);
                    ArrayList images = (ArrayList) find(4).getObject(FormItemEx.Attribute.data);
                    // With no pictures the save goes out at once with a null picture form;
                    // otherwise it waits for the upload and sends the form string the uploader
                    // returns.
                    if (images == null || images.isEmpty()) {
                        submit((String) null);
                    } else {
                        loader.uploadImages(images, new ImageUploader.UploadCallback() {
                            @Override
                            public void onSuccess(String[] urls, String apiForm) {
                                submit(apiForm);
                            }

                            @Override
                            public void onFailure(String message) {
                                // Reported under TYPE_DEMAND so that onError leaves
                                // lastRequestCode at -1 and the next tap tries the save again.
                                onError(TYPE_DEMAND, new BaseError(message));
                            }
                        });
                    }
                }
            } else {
                showServDialog();
            }
        } else if (vid == AppResources.Id.dialog_edit_demand_layout_start_time) {
            // onDismiss takes the picker's calendar back however the dialog closes, and only the
            // date can be picked because the time is hidden.
            final DateTimePickerDialog picker = new DateTimePickerDialog(this, calendar);
            picker.setCalendar(calendar);
            picker.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface arg0) {
                    calendar = picker.getCalendar();
                    startTimeView.setText(formatDate(picker.getCalendar().getTimeInMillis()));
                }
            });
            picker.setTimeShown(false);
            picker.showDialog();
        }
    }

    private void submit(String apiForm) {
        String desc = descEdit.getText().toString();
        String translate = translateEdit.getText().toString();
        if (mode == 2 || mode == 3) {
            // Edit modes update the existing demand by id; times go out as whole seconds, so
            // 1,700,000,000,123 ms gives "1700000000".
            executeRequest(TYPE_DEMAND, ApiRequests.updateDemandWithEndTimeRequest(demand.getInt(Demand.DemandField.id), desc, apiForm, translate, calendar.getTimeInMillis() / 1000 + ""));
        } else {
            // uid is read from the intent and may be null.
            String uid = getIntent().getStringExtra("uid");
            executeRequest(TYPE_DEMAND, ApiRequests.createDemandWithEndTimeRequest(countryId, demandCategoryId, desc, apiForm, translate, uid, calendar.getTimeInMillis() / 1000 + ""));
        }
    }

    private void requestServ(int serviceId) {
        // Service 11 also sends the start time and duration that onActivityResult stored in
        // demandServ; other services send only the demand id and service id.
        if (serviceId != 11) {
            executeRequest(serviceId, ApiRequests.createServiceRequest(demand.getInt(Demand.DemandField.id), serviceId));
        } else {
            executeRequest(serviceId, ApiRequests.createServiceWithTimeRequest(demand.getInt(Demand.DemandField.id), serviceId, demandServ.getInt(DemandServ.DemandServField.start_time), demandServ.getInt(DemandServ.DemandServField.duration)));
        }
    }

    @Override
    public Object parseResponse(int requestCode, HttpResponse response) throws JSONException {
        // Save replies parse as Demand, and every other request code parses as DemandServ.
        if (requestCode == TYPE_DEMAND) {
            return ResponseParser.parseList(response.getContent(), Demand.class);
        }
        return ResponseParser.parseList(response.getContent(), DemandServ.class);
    }

    @Override
    public void onSuccess(int requestCode, Object response) {
        if (requestCode == TYPE_DEMAND) {
            ListResponse items = (ListResponse) response;
            if (items.isSuccess()) {
                hideLoading();
                // The saved demand replaces the local one, so later service requests use its id.
                demand = (Demand) items.getData();

                // When the service dialog opens, onPublished waits until the service request
                // succeeds; otherwise it runs straight away with the saved demand.
                boolean showCallUm = showServDialog();
                if (!showCallUm) {
                    onPublished((Demand) items.getData());
                }
            } else {
                onError(requestCode, new BaseError(items.getMessage()));
            }
        } else {
            ListResponse items = (ListResponse) response;
            if (items.isSuccess()) {
                hideLoading();
                // The new service is appended to the demand's services, and the list is created
                // when the demand has none.
                if (demand.getObject(Demand.DemandField.services) == null) {
                    List<DemandServ> services = new ArrayList<>();
                    services.add((DemandServ) items.getData());
                    demand.put(Demand.DemandField.services, services);
                } else {
                    demand.getList(Demand.DemandField.services).add((DemandServ) items.getData());
                }
                onPublished(demand);
            } else {
                onError(requestCode, new BaseError(items.getMessage()));
            }
        }
        // Set only when the reply succeeds, so the next footer tap opens the service
        // dialog and does not submit again.
        if (((ListResponse) response).isSuccess()) {
            lastRequestCode = requestCode;
        }
    }

    @Override
    public void onError(int requestCode, BaseError error) {
        super.onError(requestCode, error);
        // A failed service request still marks the save as done, so the next footer tap reopens
        // the service dialog; a failed save leaves the code at -1 so the save can be retried.
        if (requestCode != TYPE_DEMAND) {
            lastRequestCode = requestCode;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Codes from REQUEST_SERV_BASE up carry the service id, so 1011 gives 11; a cancelled
        // dialog sends nothing.
        if (requestCode >= REQUEST_SERV_BASE && resultCode == Activity.RESULT_OK) {
            setLoadingState(0);
            int serviceTypeId = requestCode - REQUEST_SERV_BASE;
            demandServ = new DemandServ();
            demandServ.put(DemandServ.DemandServField.service_type_id, serviceTypeId);
            if (data != null) {
                // ym_time and ym_interval default to 0 when absent.
                demandServ.put(DemandServ.DemandServField.start_time, data.getLongExtra("ym_time", 0)).
                        put(DemandServ.DemandServField.duration, data.getLongExtra("ym_interval", 0));
            }
            requestServ(serviceTypeId);
        }
    }

    private void onPublished(final Demand demand) {
        // Edits return the updated demand to the caller and close; new demands post event 1 with
        // the country id and show a success dialog.
        if (mode == 2 || mode == 3) {
            Intent resultIntent = new Intent();
            resultIntent.putExtra("demand", demand);
            setResult(Activity.RESULT_OK, resultIntent);
            finish();
        } else {
            postEvent(1, countryId);
            FooterDialog dialog = new FooterDialog(this);
            dialog.setContentText(AppResources.StringRes.demand_release_successful);
            dialog.setFooterText(AppResources.StringRes.confirm);
            dialog.setTitle(AppResources.StringRes.demand_publish);
            // Closing the dialog by any route, the footer too, saves and finishes once.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    onDemandSaved(demand);
                    finish();
                }
            });

            dialog.showDialog();
        }
    }

    /**
     * Hook called with the published demand when the success dialog for a new demand closes; it
     * does nothing here.
     */
    protected void onDemandSaved(Demand demand) {

    }

    private boolean showServDialog() {
        boolean showCallUmDialog;
        // Mode 3 already has service 11 and mode 1 always asks for it; other modes follow the
        // check box, and a check box view that was not found counts as unchecked.
        if (mode == 3) {
            showCallUmDialog = false;
        } else if (mode == 1) {
            showCallUmDialog = true;
        } else {
            showCallUmDialog = (callUmCheck != null && callUmCheck.isChecked());
        }

        if (showCallUmDialog) {
            Intent intent = new Intent(this, ServDialogActivity.class);
            intent.putExtra("id", 11);
            intent.putExtra("country_id", demand.getString(Demand.DemandField.country_id));
            // Request code 1011 brings the result back to onActivityResult as service 11.
            startActivityForResult(intent, REQUEST_SERV_BASE + 11);
            return true;
        } else {
            return false;
        }
    }

    private String formatDate(long timeInMillis) {
        return DateFormatUtils.formatTime(timeInMillis, "yyyy-MM-dd");
    }

}
