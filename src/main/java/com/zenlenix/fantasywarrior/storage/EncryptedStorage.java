/*
 * Stores the game's Simulation and Batch objects in private app files and reads a String from a
 * bundled asset, each wrapped in a SealedObject under a DES/CBC cipher. The key is
 * AppState.secretKey, with a PBEParameterSpec built from AppState.keyBytes and count 100. Each
 * save method seals one object and writes it over its file; each load method reads the last object
 * in its file and unseals it. All methods share one static Cipher, which initCipher creates lazily
 * and each call initialises again for its own mode before use. Failures become a false return or a
 * default value rather than an exception.
 */
package com.zenlenix.fantasywarrior.storage;

import android.content.Context;

import com.app.model.Batch;
import com.app.model.Simulation;
import com.zenlenix.fantasywarrior.preferences.AppState;

import java.io.EOFException;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SealedObject;
import javax.crypto.spec.PBEParameterSpec;

public final class EncryptedStorage
{	
	/**
	 * Null until initCipher first succeeds; every method calls init on it before use, so the mode
	 * set by one call does not carry into the next.
	 */
	public static Cipher cipher = null;

	/**
	 * Returns the Simulation that saveDataFile stored in DataFile.dat, or a freshly constructed
	 * Simulation if the file is missing or cannot be read or unsealed.
	 */
	public static Simulation loadDataFile(Context context)
	{
		Simulation data= new Simulation();
		// Same salt source and iteration count as the save methods use.
		PBEParameterSpec pbeParamSpec = new PBEParameterSpec(AppState.keyBytes, 100);
		FileInputStream fis = null;
		ObjectInputStream ois = null;
		Object sObject = null;
		Object checkNull=null;

		try {
			fis = context.openFileInput("DataFile.dat");
			ois = new ObjectInputStream(fis);

			// keep the last object read from the stream
			while((checkNull = ois.readObject()) != null)
			{
				// Keeps only the last object read; the loop stops on a null object or when no
				// bytes remain available, and an EOFException still leaves the previous object in
				// sObject.
				sObject = checkNull;
				if(ois.available() <= 0)
					break;
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (EOFException e) {
			e.printStackTrace();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}  catch (Exception e) {
			e.printStackTrace();
		} finally {
			try
			{
				if(ois!=null) ois.close();
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
			try
			{
				if(fis!=null) fis.close();
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
		}

		// If nothing was read, sObject is null, so the getObject call below throws, the catch
		// absorbs it and the fresh Simulation is returned.
		SealedObject sealedObject = (SealedObject) sObject;
		try {
			// If getInstance failed, cipher is still null here, so the init call throws and is
			// caught by the same handler.
			initCipher();
			cipher.init(Cipher.DECRYPT_MODE,AppState.secretKey, pbeParamSpec);
			data= (Simulation) sealedObject.getObject(cipher);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return data;
	}
	
	/**
	 * Creates the shared cipher only once; if getInstance fails, cipher stays null and the next
	 * call tries again.
	 */
	private static void initCipher()
	{
		if(cipher==null){
			Cipher tempCipher;
			try {
				tempCipher = Cipher.getInstance("DES/CBC/PKCS5Padding"); 
				cipher=tempCipher;
			} catch (NoSuchAlgorithmException e) {
				e.printStackTrace();
			} catch (NoSuchPaddingException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Overwrites DokaSwFile.dat, which loadDokaFile reads back. Returns false on a sealing or
	 * write error.
	 */
	public static boolean saveDokaFile(Context context,Batch battingItem)
	{
		boolean returnValue = true;
		
		PBEParameterSpec pbeParamSpec = new PBEParameterSpec(AppState.keyBytes, 100);
		
		// Create a cipher
		SealedObject sBatch = null;
		try{
			initCipher();
			cipher.init(Cipher.ENCRYPT_MODE,AppState.secretKey, pbeParamSpec);
			cipher.doFinal();

			// If sealing fails, nothing is written and false is returned, keeping the earlier file.
			sBatch = new SealedObject(battingItem, cipher);
		} catch(Exception e) { 
			e.printStackTrace();
			return false;
		}
		
		FileOutputStream fos = null;
		ObjectOutputStream oos = null;
		
		try {	
			// MODE_PRIVATE replaces any earlier content, so on success the file holds one sealed
			// object, which the keep-last loop in loadDokaFile reads back.
			fos = context.openFileOutput("DokaSwFile.dat", Context.MODE_PRIVATE);
			oos = new ObjectOutputStream(fos);
			oos.writeObject(sBatch);
			oos.flush();
			oos.close();
		} catch (IOException e) {
			// Write errors are not printed; they are reported only through the return value.
			returnValue= false;
		}finally{
			try {
				if(fos!=null) fos.close();
			} catch (IOException ignored) {
				// ignored
			}
		}
		return returnValue;
	}

	
	/**
	 * Overwrites DataFile.dat, which loadDataFile reads back. Returns false on a sealing or write error.
	 */
	public static boolean saveDataFile(Context context,Simulation data)
	{
		boolean returnValue = true;
		
		PBEParameterSpec pbeParamSpec = new PBEParameterSpec(AppState.keyBytes, 100);
		
		// Create a cipher
		SealedObject sData = null;
		try{
			initCipher();
			cipher.init(Cipher.ENCRYPT_MODE,AppState.secretKey, pbeParamSpec);
			cipher.doFinal();

			// Sealing serialises data at this point, so later changes to the Simulation do not
			// alter what is written.
			sData = new SealedObject(data, cipher);
		} catch(Exception e) { 
			e.printStackTrace();
			return false;
		}
		
		FileOutputStream fos = null;
		ObjectOutputStream oos = null;
		
		try {	
			// Overwrites the file in the same way as saveDokaFile; loadDataFile reads the result
			// back.
			fos = context.openFileOutput("DataFile.dat", Context.MODE_PRIVATE);
			oos = new ObjectOutputStream(fos);
			oos.writeObject(sData);
			oos.flush();
			oos.close();
		} catch (IOException e) {
			returnValue= false;
		}finally{
			try {
				if(fos!=null) fos.close();
			} catch (IOException ignored) {
				// ignored
			}
		}
		return returnValue;
	}

	/**
	 * Reads a String sealed into the bundled asset data/ChabiData.dat, using the same shared
	 * cipher and parameters, and returns an empty string on any read or unseal failure.
	 */
	public static String loadChabiData(Context context) {
		PBEParameterSpec pbeParamSpec = new PBEParameterSpec(AppState.keyBytes, 100);
		InputStream inputStream=null;
		ObjectInputStream ois=null;
		Object sObject=null;
		Object checkNull=null;
		String data="";
		try {
			inputStream = context.getAssets().open("data/ChabiData.dat");
			ois = new ObjectInputStream(inputStream);

			// keep the last object read from the stream
			while((checkNull = ois.readObject())!=null){
				// Same keep-last loop as loadDataFile, here over the asset stream.
				sObject = checkNull;
				if(ois.available()<=0)
					break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if(ois!=null) ois.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			try {
				if(inputStream!=null) inputStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		// A failed read leaves sObject null, so getObject throws and the catch below returns the
		// empty string.
		SealedObject sealedObject = (SealedObject) sObject;
		try {
			initCipher();
			cipher.init(Cipher.DECRYPT_MODE,AppState.secretKey, pbeParamSpec);
			data = (String) sealedObject.getObject(cipher);
		} catch (Exception e) {
			e.printStackTrace();
			data = "";
		}
		
		return data;
	}
	
	/**
	 * Returns the Batch that saveDokaFile stored in DokaSwFile.dat, or a freshly constructed Batch
	 * when the file is missing or cannot be read or unsealed.
	 */
	public static Batch loadDokaFile(Context context)
	{
		Batch battingItem= new Batch();
		PBEParameterSpec pbeParamSpec = new PBEParameterSpec(AppState.keyBytes, 100);
		FileInputStream fis = null;
		ObjectInputStream ois = null;
		Object sObject = null;
		Object checkNull=null;

		try {
			fis = context.openFileInput("DokaSwFile.dat");
			ois = new ObjectInputStream(fis);

			// keep the last object read from the stream
			while((checkNull = ois.readObject()) != null)
			{
				// Keeps the last object read, as in loadDataFile; an end-of-stream exception still
				// leaves the previous one.
				sObject = checkNull;
				if(ois.available() <= 0)
					break;
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (EOFException e) {
			e.printStackTrace();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}  catch (Exception e) {
			e.printStackTrace();
		} finally {
			try
			{
				if(ois!=null) ois.close();
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
			try
			{
				if(fis!=null) fis.close();
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
		}

		// A null sObject here makes getObject throw, so the default Batch set above is what gets
		// returned.
		SealedObject sealedObject = (SealedObject) sObject;
		try {
			initCipher();
			cipher.init(Cipher.DECRYPT_MODE,AppState.secretKey, pbeParamSpec);
			battingItem = (Batch) sealedObject.getObject(cipher);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return battingItem;
	}
}
