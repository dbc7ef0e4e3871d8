/*
 * Deletes download rows for a list of aids in a single content provider batch, run on the
 * background executor. It builds one delete per aid, skipping zero aids, and applies them under
 * the authority "com.braralio".
 */
package com.braralio.audiolist;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.OperationApplicationException;
import android.os.RemoteException;

import com.braralio.DB.contracts.DownloadsTable;

import java.util.ArrayList;
import java.util.List;

class AudioLoadingRemoveRunnable implements Runnable {
    final List aids;
    final AudioLoadingSelectionCallback selection;
    final ContentResolver contentResolver;

    AudioLoadingRemoveRunnable(AudioLoadingSelectionCallback owner,List aidList,ContentResolver resolver) {
        selection = owner;
        aids = aidList;
        contentResolver = resolver;
    }

    @Override
    public void run() {
        ArrayList<ContentProviderOperation> result = new ArrayList<>();
        for(Object item : aids) {
            Long aid = ((Long) item);
            // The Long is unboxed for this comparison, so a null element would throw; the caller
            // adds only non-null aids.
            if (aid != 0L) {
                selection.fragment.getActivity().getContentResolver();
                String[] args = {String.valueOf(aid)};
                ContentProviderOperation operation = ContentProviderOperation.newDelete(DownloadsTable.downloadsUri)
                        .withSelection("aid = ?", args)
                        .build();
                result.add(operation);
            }
        }
        try {
            // An empty aid list still reaches applyBatch with no operations.
            contentResolver.applyBatch("com.braralio", result);
        } catch (RemoteException remoteException) {
            remoteException.printStackTrace();
        } catch (OperationApplicationException exception) {
            exception.printStackTrace();
        }
    }
}
