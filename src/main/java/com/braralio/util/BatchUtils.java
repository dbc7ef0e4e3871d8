/*
 * Shuffles play positions and sends content provider operations in fixed-size groups;
 * applyInBatches uses partition and sends each group as its own batch.
 */
package com.braralio.util;

import android.content.ContentResolver;
import android.content.Context;
import android.content.OperationApplicationException;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

public class BatchUtils {
	
	/**
	 * Returns 1..count in random order, seeded from the clock; a count of zero or less gives an
	 * empty list.
	 */
	public static ArrayList createShuffledIndices(int count) {
		ArrayList indices = new ArrayList();
		for (int i = 1; i <= count; i++) {
			indices.add(i);
		}
		Collections.shuffle(indices, new Random(System.currentTimeMillis()));
		return indices;
	}
	
	/**
	 * Splits the list into consecutive copies of at most size elements, so 250 items with size 100
	 * give groups of 100, 100 and 50. size must be positive.
	 */
	public static ArrayList partition(List what, int size){
		ArrayList chunks=new ArrayList();
		int l=what.size();
		for (int i=0;i<l;i+=size){
			chunks.add(new ArrayList(what.subList(i, Math.min(l, i+size))));
		}
		return chunks;
	}
	
	/**
	 * Synchronized on the class, so concurrent callers never interleave their chunks. Each chunk
	 * is a separate applyBatch, so a failure stops the later chunks while earlier ones stay
	 * applied.
	 */
	public synchronized static void applyInBatches(ArrayList what, int call_size, Context ctx) throws OperationApplicationException, RemoteException{
		ArrayList chunks=partition(what,call_size);
		for (Iterator iterator = chunks.iterator(); iterator.hasNext();) {
			ArrayList tosend = (ArrayList) iterator.next();
			ContentResolver resolver = ctx.getContentResolver();
			resolver.applyBatch("com.braralio", tosend);
		}
	}

}
