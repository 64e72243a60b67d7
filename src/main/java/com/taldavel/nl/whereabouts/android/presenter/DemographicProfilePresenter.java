/*
 * Loads the user's demographic profile through a background service call, lets the view edit it,
 * and saves it back through a second call. onCreate sends the get request and shows a progress
 * dialog, and onHandleMessage receives both the get and update responses. It stores the profile in
 * m_DemoGraphicProfile and pushes it to the view together with the connection state and edit mode.
 * Edits come from the email TextWatcher, from child screens started for a result (address list,
 * phone list, image picker) and from direct setters. All of them end up in m_DemoGraphicProfile,
 * which onClickSave sends.
 */
package com.taldavel.nl.whereabouts.android.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;

import com.taldavel.nl.whereabouts.android.activity.AddressListActivity;
import com.taldavel.nl.whereabouts.android.activity.PhoneListActivity;
import com.taldavel.nl.whereabouts.android.activity.ProfileActivity;
import com.taldavel.nl.whereabouts.android.app.WhereAboutsApplication;
import com.taldavel.nl.whereabouts.android.content.IntentFactory;
import com.taldavel.nl.whereabouts.android.core.BitmapConverter;
import com.taldavel.nl.whereabouts.android.entity.ILifetime;
import com.taldavel.nl.whereabouts.android.json.entity.Address;
import com.taldavel.nl.whereabouts.android.json.entity.DemoGraphicProfile;
import com.taldavel.nl.whereabouts.android.json.entity.Phone;
import com.taldavel.nl.whereabouts.android.service.ServiceIntentType;
import com.taldavel.nl.whereabouts.android.service.entity.DemoGraphicProfileGetRequest;
import com.taldavel.nl.whereabouts.android.service.entity.DemoGraphicProfileGetResponse;
import com.taldavel.nl.whereabouts.android.service.entity.DemoGraphicProfileUpdateRequest;
import com.taldavel.nl.whereabouts.android.service.entity.DemoGraphicProfileUpdateResponse;
import com.taldavel.nl.whereabouts.android.view.IDemographicProfileView;

import java.util.List;

public class DemographicProfilePresenter extends PresenterBase<IDemographicProfileView> implements ILifetime
{
    /**
     * Request codes passed to startActivityForResult and matched again in onActivityResult to tell
     * which child screen returned.
     */
    public static final int SELECT_PICTURE = 1;
    public static final int RESULT_ADDRESSLIST = 2;
    public static final int RESULT_PHONELIST = 3;

    /**
     * The profile being shown and edited; it is null until the first get response arrives, and
     * every handler that writes one of its fields expects it to be set by then.
     */
    DemoGraphicProfile m_DemoGraphicProfile;
    private String m_selectedImagePath;
    private boolean m_isEditMode;

    /**
     * Copies the email text into the profile after each change, so onClickSave needs no separate
     * read of the field.
     */
    private TextWatcher m_onEmailTextWatcher = new TextWatcher()
    {
        public void onTextChanged(CharSequence s, int start, int before, int count)
        {
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after)
        {
        }

        public void afterTextChanged(Editable s)
        {
            m_DemoGraphicProfile.email = s.toString();
        }
    };

    public TextWatcher getEmailTextWatcher()
    {
        return m_onEmailTextWatcher;
    }

    public DemographicProfilePresenter(Context context, IDemographicProfileView view)
    {
        super(context, view);
    }

    @Override
    public void onCreate(Bundle savedInstanceState, Intent intent)
    {

        startService(ServiceIntentType.DEMOGRAPHIC_GET_ACTIVITY, new DemoGraphicProfileGetRequest());
        m_View.showProgressDialog();
    }

    @Override
    public void onStart()
    {

    }

    /**
     * Finishes when isQuit is set, as HomePresenter does before sending the user to the login,
     * pincode or splash screen.
     */
    @Override
    public void onResume()
    {
        if (WhereAboutsApplication.isQuit)
        {
            m_View.finish();
        }
    }

    @Override
    public void onPause()
    {

    }

    /**
     * Stored so every later updateView call in this class passes the same mode.
     */
    public void setEditMode(boolean isEditMode)
    {
        m_isEditMode = isEditMode;
        // invoke update to show or hide the controls
        m_View.updateView(m_DemoGraphicProfile, m_isConnected, m_isEditMode);
    }

    public boolean isEditMode()
    {
        return m_isEditMode;
    }

    @Override
    protected void onHandleMessage(Message message)
    {
        if (message.obj instanceof DemoGraphicProfileGetResponse)
        {
            m_View.hideProgressDialog();

            DemoGraphicProfileGetResponse response = (DemoGraphicProfileGetResponse) message.obj;

            // The profile is taken from the response before its type is checked, so an EXCEPTION
            // response also replaces the stored profile with whatever that response carries.
            m_DemoGraphicProfile = response.getProfile();

            switch (response.getResponseType())
            {
                case OK:
                    break;
                case EXCEPTION:
                    m_View.showMessageBox("Exception", response.getExceptionMessage());
                    break;
                // Any other response type returns without redrawing, leaving the view as it was
                // although the stored profile has already been replaced.
                default:
                    return;
            }

            m_View.updateView(m_DemoGraphicProfile, m_isConnected, m_isEditMode);
        }
        else if (message.obj instanceof DemoGraphicProfileUpdateResponse)
        {
            m_View.hideProgressDialog();

            DemoGraphicProfileUpdateResponse response = (DemoGraphicProfileUpdateResponse) message.obj;

            // Replaced and shown only on OK; a refused save keeps the edited profile.
            switch (response.getResponseType())
            {
                case OK:
                    m_DemoGraphicProfile = response.getProfile();
                    m_View.updateView(m_DemoGraphicProfile, m_isConnected, m_isEditMode);
                    break;
                case EXCEPTION:
                    m_View.showMessageBox("Exception", response.getExceptionMessage());
                    break;
                default:
                    break;
            }
        }
    }

    public void onClickMail()
    {

    }

    public void onClickBack()
    {
        m_View.startActivity(ProfileActivity.class);
    }

    /**
     * Sends the whole current profile, including unsaved edits from the watcher and child screens;
     * the update response is handled in onHandleMessage.
     */
    public void onClickSave()
    {
        DemoGraphicProfileUpdateRequest request = new DemoGraphicProfileUpdateRequest(m_DemoGraphicProfile);
        startService(ServiceIntentType.DEMOGRAPHIC_UPDATE_ACTIVITY, request);
        m_View.showProgressDialog();
    }

    public void onClickMail(String email)
    {
        m_DemoGraphicProfile.email = email;
    }

    public void onClickPhoneList(List<Phone> phoneList)
    {
        m_DemoGraphicProfile.phone = phoneList;
    }

    /**
     * resultCode must be RESULT_OK for any branch to act; a cancelled child screen leaves the
     * profile untouched.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        switch (requestCode)
        {
            case SELECT_PICTURE:
                if (resultCode == Activity.RESULT_OK)
                {
                    Uri selectedImageUri = data.getData();
                    // Content URIs are resolved to a file path through the media store; any other
                    // scheme uses the URI path directly, since decodeFile needs a file path.
                    if (selectedImageUri.getScheme().compareTo("content") == 0)
                    {
                        m_selectedImagePath = getPath(selectedImageUri);
                    }
                    else
                    {
                        m_selectedImagePath = data.getData().getPath();
                    }
                    // The picked image is subsampled toward 150 by 150 pixels and stored as bytes
                    // on the profile, which onClickSave then sends with the other fields.
                    m_DemoGraphicProfile.photo = BitmapConverter.toByteArray(resizeBitMapImage1(m_selectedImagePath, 150, 150));
                    m_View.updateView(m_DemoGraphicProfile, m_isConnected, m_isEditMode);
                }
                break;

            case RESULT_ADDRESSLIST:
                if (resultCode == Activity.RESULT_OK)
                {
                    // Only the mailing address is replaced here, whereas the phone list result
                    // below replaces the whole profile.
                    Address address = IntentFactory.getData(data, Address.class);

                    m_DemoGraphicProfile.mailAddress = address;

                    m_View.updateView(m_DemoGraphicProfile, m_isConnected, m_isEditMode);
                }
                break;

            case RESULT_PHONELIST:
                if (resultCode == Activity.RESULT_OK)
                {
                    // PhoneListActivity receives the full profile from onClickPhone, and the copy
                    // it returns replaces the stored one, so any field changed there is kept.
                    m_DemoGraphicProfile = IntentFactory.getData(data, DemoGraphicProfile.class);

                    m_View.updateView(m_DemoGraphicProfile, m_isConnected, m_isEditMode);
                }
                break;
        }
    }


    /**
     * Queries the DATA column of the media store row behind the URI and returns its value from the
     * first row of the cursor.
     */
    public String getPath(Uri uri)
    {
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = m_View.managedQuery(uri, projection, null, null, null);
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        return cursor.getString(column_index);
    }

    @Override
    public void onBackPressed()
    {
        m_View.finish();
    }

    /**
     * Opens the address list with the current mailing address; the chosen Address comes back under
     * RESULT_ADDRESSLIST.
     */
    public void onClickGetAddress()
    {
        m_View.startActivityForResult(IntentFactory.createInstance(getContext(), AddressListActivity.class, m_DemoGraphicProfile.mailAddress), RESULT_ADDRESSLIST);
    }

    /**
     * Requests any openable content with an image MIME type; the result is handled under
     * SELECT_PICTURE.
     */
    public void onClickImage()
    {
        Intent pickIntent = new Intent(Intent.ACTION_GET_CONTENT, null);

        pickIntent.setType("image/*");
        pickIntent.addCategory(Intent.CATEGORY_OPENABLE);

        Intent getCameraImage = new Intent("android.media.action.IMAGE_CAPTURE");

        Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
        chooserIntent.putExtra(Intent.EXTRA_INTENT, pickIntent);
        Intent[] intentArray = {getCameraImage};
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentArray);

        m_View.startActivityForResult(pickIntent, SELECT_PICTURE);
    }

    public void onClickPhone()
    {
        m_View.startActivityForResult(IntentFactory.createInstance(getContext(), PhoneListActivity.class, m_DemoGraphicProfile), RESULT_PHONELIST);
    }

    @Override
    public void onChangeNetworkConnection(boolean isConnected)
    {
        m_isConnected = isConnected;
        m_View.updateView(m_DemoGraphicProfile, m_isConnected, m_isEditMode);
    }

    /**
     * Decodes the file at a power-of-two sample size chosen so the result lands near the target
     * size, not at it exactly. For a 4000 by 3000 image and a 150 by 150 target, height differs by
     * 2850 and width by 3850, so width is used: 4000 / 150 = 26 in integer division, log2(26) is
     * about 4.7, floor 4. That gives a sample size of 16 and a bitmap of about 250 by 188.
     */
    public static Bitmap resizeBitMapImage1(String filePath, int targetWidth,
                                            int targetHeight)
    {
        Bitmap bitMapImage = null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        Boolean scaleByHeight = Math.abs(options.outHeight - targetHeight) >= Math
                .abs(options.outWidth - targetWidth);
        double sampleSize = 0;
        // Below this pixel product the sample size stays 0, which BitmapFactory treats like 1, so
        // the image is decoded at full size.
        if (options.outHeight * options.outWidth * 2 >= 1638)
        {
            sampleSize = scaleByHeight ? options.outHeight / targetHeight
                    : options.outWidth / targetWidth;
            // Rounds the ratio down to a power of two, for example 26 becomes 16 and 5 becomes 4.
            sampleSize = (int) Math.pow(2d,
                    Math.floor(Math.log(sampleSize) / Math.log(2d)));
        }
        options.inJustDecodeBounds = false;
        options.inTempStorage = new byte[128];
        // The loop ends only when decodeFile returns without throwing. After each Exception or
        // OutOfMemoryError the sample size is doubled and decoding is retried.
        while (true)
        {
            try
            {
                options.inSampleSize = (int) sampleSize;
                bitMapImage = BitmapFactory.decodeFile(filePath, options);
                break;
            }
            catch (Exception ex)
            {
                sampleSize = sampleSize * 2;
            }
            catch (OutOfMemoryError err)
            {
                // Forcing at least 2 makes the first retry after an OutOfMemoryError subsample
                // even when the start size was 0, and each further error doubles it: 2, 4, 8.
                sampleSize = Math.max(sampleSize * 2, 2);
            }
        }
        return bitMapImage;
    }
}
