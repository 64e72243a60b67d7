/*
 * Brings locally stored notifications up to date with the server when the network is available,
 * then returns every notification stored on the device. The sync reads the last synchronisation
 * timestamp from the keystore through a callable, asks the server for notifications relative to it
 * (or to 0 when none is stored), inserts what comes back and records the server's new timestamp in
 * a keystore transaction. Sync failures are only logged: the response returned always comes from
 * the final select of stored notifications, or from that select's own exception.
 */
package com.taldavel.nl.whereabouts.android.service;

import com.taldavel.nl.whereabouts.android.Callable.KeystoreListCallable;
import com.taldavel.nl.whereabouts.android.Callable.NotificationListInsertCallable;
import com.taldavel.nl.whereabouts.android.Callable.NotificationSelectAllCallable;
import com.taldavel.nl.whereabouts.android.R;
import com.taldavel.nl.whereabouts.android.core.Resources;
import com.taldavel.nl.whereabouts.android.database.sqlite.datasource.KeystoreDataSource;
import com.taldavel.nl.whereabouts.android.database.sqlite.datasource.KeystoreMemoryDB;
import com.taldavel.nl.whereabouts.android.database.sqlite.entity.KeyValue;
import com.taldavel.nl.whereabouts.android.http.client.ForbiddenException;
import com.taldavel.nl.whereabouts.android.http.client.HttpStatusException;
import com.taldavel.nl.whereabouts.android.http.client.InternalServerException;
import com.taldavel.nl.whereabouts.android.http.client.UnauthorizedException;
import com.taldavel.nl.whereabouts.android.json.entity.CheckNotificationListRequest;
import com.taldavel.nl.whereabouts.android.json.entity.CheckNotificationListResponse;
import com.taldavel.nl.whereabouts.android.log.Logger;
import com.taldavel.nl.whereabouts.android.service.entity.NotificationListRequest;
import com.taldavel.nl.whereabouts.android.service.entity.NotificationListResponse;

import java.io.IOException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeoutException;

import org.apache.http.client.ClientProtocolException;

public class NotificationListRunnable extends
        WadaServiceRunnable<NotificationListRequest, NotificationListResponse> {

    public NotificationListRunnable(WadaService service) {
        super(service);
    }

    @Override
    public NotificationListResponse onRun(NotificationListRequest msg) {
        NotificationListResponse result;

        KeystoreListCallable keystoreListCallable = new KeystoreListCallable();

        // Used only in the OK branches to store the new timestamp, and closed in their finally
        // blocks.
        KeystoreDataSource keystoreDs = new KeystoreDataSource();

        CheckNotificationListResponse checkNotResponse = null;

        // Offline, the sync is skipped and the method falls straight through to reading what is
        // already stored.
        if (m_Service.isNetworkConnected()) {
            try {
                KeystoreMemoryDB db = keystoreListCallable.execute(m_Service.getDbExecutorService());

                // A missing key means no timestamp was ever stored, which leads to the 0L request
                // below.
                KeyValue keyValue = db.get(KeyValue.Keys.NOTIFICATION_LAST_SYNCHRONISATIONTIMESTAMP);

                if (keyValue != null) {
                    CheckNotificationListRequest checkNotRequest = new CheckNotificationListRequest(
                            keyValue.getValueAsLong());
                    checkNotResponse = getWadaJsonClient().checkNotificationList(checkNotRequest);

                    // Only OK changes anything; every other first error code sets an error
                    // response that the final select then replaces.
                    switch (checkNotResponse.variables.getFirstError()) {
                        case OK:
                            NotificationListInsertCallable insertCallable = new NotificationListInsertCallable(
                                    checkNotResponse.variables.notifications);
                            // Notifications are inserted before the timestamp is written. If the
                            // timestamp write then fails, the old timestamp remains, and the next
                            // sync asks relative to it again and may return the same
                            // notifications.
                            insertCallable.execute(m_Service.getDbExecutorService());
                            // Set only after beginTransaction returns, so endTransaction is never
                            // called for a transaction that did not start.
                            boolean transactionBegun = false;
                            try {
                                KeyValue updatedValue = new KeyValue(KeyValue.Keys.NOTIFICATION_LAST_SYNCHRONISATIONTIMESTAMP,
                                        checkNotResponse.variables.lastsynchronizationtimestamp);
                                keystoreDs.beginTransaction();
                                transactionBegun = true;
                                keystoreDs.updateOrInsert(updatedValue);
                                // Reached only if updateOrInsert did not throw; otherwise
                                // endTransaction runs without the transaction being marked
                                // successful.
                                keystoreDs.setTransactionSuccessful();
                            } catch (Exception e) {
                                // Only the message is logged and the exception is swallowed, so a
                                // failed timestamp write does not stop the select that follows.
                                Logger.error(e.getMessage());
                            } finally {
                                if (keystoreDs != null) {
                                    if (transactionBegun) {
                                        keystoreDs.endTransaction();
                                    }
                                    // Closes the data source in the same finally, so it is closed
                                    // whether or not the write succeeded.
                                    keystoreDs.close();
                                }
                            }
                            break;

                        default:
                            result = new NotificationListResponse(
                                    Resources.findStringById(R.string.server_error_message));
                            break;
                    }
                } else {
                    // Sends 0L where a stored timestamp would go; the rest of this branch does the
                    // same as the branch above.
                    CheckNotificationListRequest checkNotRequest = new CheckNotificationListRequest(
                            0L);
                    checkNotResponse = getWadaJsonClient().checkNotificationList(checkNotRequest);

                    switch (checkNotResponse.variables.getFirstError()) {
                        case OK:
                            NotificationListInsertCallable insertCallable = new NotificationListInsertCallable(
                                    checkNotResponse.variables.notifications);
                            insertCallable.execute(m_Service.getDbExecutorService());
                            boolean transactionBegun = false;
                            try {
                                KeyValue updatedValue = new KeyValue(KeyValue.Keys.NOTIFICATION_LAST_SYNCHRONISATIONTIMESTAMP,
                                        checkNotResponse.variables.lastsynchronizationtimestamp);
                                keystoreDs.beginTransaction();
                                transactionBegun = true;
                                keystoreDs.updateOrInsert(updatedValue);
                                keystoreDs.setTransactionSuccessful();
                            } catch (Exception e) {
                                Logger.error(e.getMessage());
                            } finally {
                                if (keystoreDs != null) {
                                    if (transactionBegun) {
                                        keystoreDs.endTransaction();
                                    }
                                    keystoreDs.close();
                                }
                            }
                            break;

                        default:
                            result = new NotificationListResponse(
                                    Resources.findStringById(R.string.server_error_message));
                            break;
                    }
                }

            } catch (ClientProtocolException e) {
                // Sync-phase exceptions are logged here, but the response assigned is replaced by
                // the outcome of the final select below.
                result = new NotificationListResponse(e);
                Logger.error(e);
            } catch (IOException e) {
                // Follows ClientProtocolException, its subclass, so only other I/O failures get
                // the server-unavailable text.
                result = new NotificationListResponse(
                        Resources.findStringById(R.string.login_server_unavailable_error));
                Logger.error(e);
            } catch (HttpStatusException e) {
                result = new NotificationListResponse(e);
                Logger.error(e);
            } catch (UnauthorizedException e) {
                result = new NotificationListResponse(e);
                Logger.error(e);
            } catch (ForbiddenException e) {
                result = new NotificationListResponse(e);
                Logger.error(e);
            } catch (InternalServerException e) {
                // An internal server error is mapped to the generic localized server error message
                // instead of wrapping the exception.
                result = new NotificationListResponse(Resources.findStringById(R.string.server_error_message));
                Logger.error(e);
            } catch (InterruptedException e) {
                result = new NotificationListResponse(e);
                Logger.error(e);
            } catch (ExecutionException e) {
                result = new NotificationListResponse(e);
                Logger.error(e);
            } catch (TimeoutException e) {
                result = new NotificationListResponse(e);
                Logger.error(e);
            }
        }

        // Runs both online and offline, and also after any sync failure, so the caller always sees
        // the stored list when the database read works.
        NotificationSelectAllCallable selectAllCallable = new NotificationSelectAllCallable();

        try {
            // On success this returns directly and any response built during the sync phase is
            // discarded.
            return new NotificationListResponse(
                    selectAllCallable.execute(getWadaService().getDbExecutorService()));
        } catch (InterruptedException e) {
            // A failed or timed-out select replaces any earlier result, so the response returned
            // reflects only this step's exception.
            result = new NotificationListResponse(e);
            Logger.error(e);
        } catch (ExecutionException e) {
            result = new NotificationListResponse(e);
            Logger.error(e);
        } catch (TimeoutException e) {
            result = new NotificationListResponse(e);
            Logger.error(e);
        }

        return result;
    }
}
