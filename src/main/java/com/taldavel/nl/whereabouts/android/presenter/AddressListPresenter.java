/*
 * Drives an address picker screen: on create it reads an optional address to preselect from the
 * intent, shows progress and asks a service for the address list. The reply arrives in
 * onHandleMessage, which stores the list, finds the position of the preselected address by id and
 * hands both to the view. Picking an item returns that address to the caller with RESULT_OK;
 * adding or editing opens the address screen for a result and, on RESULT_OK, requests the list
 * again. Back returns RESULT_CANCELED, and the new entry actions open other screens without
 * waiting for a result.
 */
package com.taldavel.nl.whereabouts.android.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.taldavel.nl.whereabouts.android.activity.AddressActivity;
import com.taldavel.nl.whereabouts.android.activity.NewAttachmentActivity;
import com.taldavel.nl.whereabouts.android.activity.NewEntryActivity;
import com.taldavel.nl.whereabouts.android.activity.NewTravelEntryActivity;
import com.taldavel.nl.whereabouts.android.app.WhereAboutsApplication;
import com.taldavel.nl.whereabouts.android.content.IntentFactory;
import com.taldavel.nl.whereabouts.android.entity.ILifetime;
import com.taldavel.nl.whereabouts.android.json.entity.Address;
import com.taldavel.nl.whereabouts.android.service.ServiceIntentType;
import com.taldavel.nl.whereabouts.android.service.entity.AddressListRequest;
import com.taldavel.nl.whereabouts.android.service.entity.AddressListResponse;
import com.taldavel.nl.whereabouts.android.view.IAddressListView;

import java.util.List;

public class AddressListPresenter extends PresenterBase<IAddressListView> implements ILifetime, INewEntryDialogEvents {
    /**
     * Request codes given to startActivityForResult and matched in onActivityResult.
     */
    public static final int RESULT_NEW_ADDRESS = 1;
    public static final int RESULT_EDIT_ADDRESS = 2;

    /**
     * Address whose row should be selected; taken from the launching intent and replaced by the
     * address returned after an edit.
     */
    private Address m_EditAddress;
    private List<Address> m_List;

    public AddressListPresenter(Context context, IAddressListView view) {
        super(context, view);
        m_View = view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState, Intent intent) {
        m_EditAddress = IntentFactory.getData(intent, Address.class);

        m_View.showProgressDialog();
        startService(ServiceIntentType.ADDRESLIST_ACTIVITY, new AddressListRequest());
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onResume() {
        // Finishes the screen when the application-wide quit flag is set, so coming back here
        // after a quit closes it too.
        if (WhereAboutsApplication.isQuit) {
            m_View.finish();
        }
    }

    @Override
    public void onPause() {
    }

    @Override
    protected void onHandleMessage(Message message) {
        // -1 means no row selected; it stays -1 for messages that are not address list responses,
        // or when no list entry has the wanted id.
        int selectedID = -1;
        if (message.obj instanceof AddressListResponse) {

            //TODO Check ERROR
            m_View.hideProgressDialog();
            AddressListResponse response = (AddressListResponse) message.obj;
            m_List = response.getAddressList();

            if (m_EditAddress != null && m_List != null) {
                for (int i = 0; i < m_List.size(); i++) {
                    // First match by id wins; e.g. a wanted id of 7 found at position 2 gives
                    // selectedID 2.
                    if (m_List.get(i).id == m_EditAddress.id) {
                        selectedID = i;
                        break;

                    }
                }
            }
        }
        // Runs for every message, so other messages redraw the view with the last received list,
        // which is null before the first response.
        m_View.updateView(m_List, selectedID);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case RESULT_NEW_ADDRESS: {
                if (resultCode == Activity.RESULT_OK) {
                    startService(ServiceIntentType.ADDRESLIST_ACTIVITY, new AddressListRequest());
                }
            }
            break;
            case RESULT_EDIT_ADDRESS: {
                if (resultCode == Activity.RESULT_OK) {
                    m_EditAddress = IntentFactory.getData(data, Address.class);
                    // Sets a static flag on NewEntryPresenter when the edited address came back
                    // deleted; the list is reloaded either way.
                    if(m_EditAddress.deleted){
                        NewEntryPresenter.isAddressDeleted = true;
                    }
                    startService(ServiceIntentType.ADDRESLIST_ACTIVITY,
                            new AddressListRequest());
                }
            }
            break;
            default:
                break;
        }
    }

    public void onSelectAddress(long id) {
        // The id is used as a list position, so it must index into the latest m_List.
        Address address = m_List.get((int) id);
        m_View.setResult(Activity.RESULT_OK, IntentFactory.createInstance(getContext(), Address.class, address));
        m_View.finish();
    }

    @Override
    public void onBackPressed() {
        m_View.setResult(Activity.RESULT_CANCELED);
        m_View.finish();
    }

    public void onAddAddress() {
        Intent intent = IntentFactory.createInstanceBack(AddressActivity.class);
        m_View.startActivityForResult(intent, RESULT_NEW_ADDRESS);
    }

    public void onTravel() {
        Intent intent = IntentFactory.createInstanceBack(NewTravelEntryActivity.class);
        m_View.startActivity(intent);
    }

    public void onClickItem(int position) {
        Intent intent = IntentFactory.createInstance(getContext(), AddressActivity.class, m_List.get(position));
        m_View.startActivityForResult(intent, RESULT_EDIT_ADDRESS);
    }

    @Override
    public void onNewEntry() {
        Intent intent = IntentFactory.createInstanceBack(NewEntryActivity.class);
        m_View.startActivity(intent);
    }

    @Override
    public void onNewTravelEntry() {
        Intent intent = IntentFactory.createInstanceBack(NewTravelEntryActivity.class);
        m_View.startActivity(intent);
    }

    @Override
    public void onNewAttachment() {
        Intent intent = IntentFactory.createInstanceBack(NewAttachmentActivity.class);
        m_View.startActivity(intent);
    }

    @Override
    public void onChangeNetworkConnection(boolean isConnected) {
        // Stores the connectivity state in a field inherited from PresenterBase.
        m_isConnected = isConnected;
    }

}
