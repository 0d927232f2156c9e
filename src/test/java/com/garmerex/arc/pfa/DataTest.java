/*
 * Checks the pet data code without any screens. It covers a pet record's round trip through
 * SQLiteManager and object serialisation through SerialiseHelper. It also covers AppManager's
 * lookups by app key, and DeviceUtils' device id, expected as 40 lowercase hex characters and the
 * same on repeated calls. Each test builds its own inputs and uses no shared state of the class.
 */
package com.garmerex.arc.pfa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.provider.Settings;

import com.garmerex.arc.lib.helper.SerialiseHelper;
import com.garmerex.arc.lib.manager.AppManager;
import com.garmerex.arc.lib.manager.SQLiteManager;
import com.garmerex.arc.lib.util.DeviceUtils;
import com.garmerex.arc.model.Pet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The pet data: its table, stored objects, app identifiers and the device id
 */
@RunWith(RobolectricTestRunner.class)
public class DataTest
{
	@Test
	public void petRecordKeepsEveryFieldInItsColumn()
	{
		// A manager of its own, on this test's application
		SQLiteManager manager = new SQLiteManager(RuntimeEnvironment.getApplication());
		// A separate value for each field, set in this order, so a value stored in the wrong
		// column makes the list comparison fail.
		Pet pet = new Pet();
		String[] values = {"content://image", "Rex", "3", "12", "tag-7", "80", "0555", "pills", "notes", "tips"};
		pet.setImage(values[0]);
		pet.setName(values[1]);
		pet.setAge(values[2]);
		pet.setWeight(values[3]);
		pet.setTag(values[4]);
		pet.setHeartRate(values[5]);
		pet.setVetNumber(values[6]);
		pet.setMedicationNotes(values[7]);
		pet.setNotes(values[8]);
		pet.setTips(values[9]);

		// addPetRecord returns the new row's id as a long; it is set on the pet before comparing
		// it with the rows read back.
		pet.setId((int)manager.addPetRecord(pet));
		// Exactly one stored row, equal to the pet.
		assertEquals(List.of(pet), manager.getPetRecords());

		pet.setName("Max");
		manager.updatePetRecord(pet);
		// After the update the last recorded name is the new one.
		assertEquals("Max", manager.getLastRecordedPetName());

		manager.deletePet(pet);
		// Deleting the only pet leaves no rows.
		assertTrue(manager.getPetRecords().isEmpty());
	}

	@Test
	public void storedObjectsReadBackAndUnreadableOnesGiveNull()
	{
		ArrayList<Pet> pets = new ArrayList<>(List.of(new Pet()));
		// A list written and read back is equal to the original.
		assertEquals(pets, SerialiseHelper.deserialize(SerialiseHelper.serialize(pets)));
		// Three bytes that aren't a serialised object give null rather than an exception.
		assertNull(SerialiseHelper.deserialize(new byte[]{1, 2, 3}));
	}

	@Test
	public void appIdentifiersAndDeviceId()
	{
		Context context = RuntimeEnvironment.getApplication();
		assertEquals("com.garmerex.arc.hfa", AppManager.getAppPackageName("hfa"));
		assertEquals("First Aid", AppManager.getInstance().getAppName("hfa"));
		// A key the manager doesn't know gives an empty package name.
		assertEquals("", AppManager.getAppPackageName("unknown"));

		// Sets the device's secure ANDROID_ID so the id is computed from a known value.
		Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "0123456789abcdef");
		String id = DeviceUtils.getAndroidId(context);
		assertTrue(id.matches("[0-9a-f]{40}"));
		// A second call gives the same id.
		assertEquals(id, DeviceUtils.getAndroidId(context));
	}
}
