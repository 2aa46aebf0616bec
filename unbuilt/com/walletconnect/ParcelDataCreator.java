/*
 * Rebuilds ParcelData objects from a Parcel laid out as a header-delimited run of tagged fields.
 * createFromParcel gets the end position from the header, reads fields by id until it reaches that
 * end, and then builds the object from the collected values. newArray supplies typed arrays for
 * the Parcelable framework.
 */
package com.walletconnect;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelDataCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.validateHeader(parcel);
        // Fields missing from the parcel keep these defaults of 0 and false.
        int page = 0;
        int pageCount = 0;
        int lastValue = 0;
        boolean totalItems = false;
        boolean itemsPerPage = false;
        while (parcel.dataPosition() < end) {
            int header = ParcelReader.readHeader(parcel);
            // Ids 1, 4 and 5 hold ints and ids 2 and 3 hold booleans; unknown ids are skipped, so
            // the loop still moves past them and stays compatible with extra fields.
            switch (ParcelReader.getFieldId(header)) {
                case 1:
                    page = ParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    itemsPerPage = ParcelReader.readBoolean(parcel, header);
                    break;
                case 3:
                    totalItems = ParcelReader.readBoolean(parcel, header);
                    break;
                case 4:
                    pageCount = ParcelReader.readInt(parcel, header);
                    break;
                case 5:
                    lastValue = ParcelReader.readInt(parcel, header);
                    break;
                default:
                    ParcelReader.skipField(parcel, header);
                    break;
            }
        }
        ParcelReader.ensureAtEnd(parcel, end);
        // Arguments follow field-id order from 1 to 5, not the order in which the locals are
        // declared.
        return new ParcelData(page, itemsPerPage, totalItems, pageCount, lastValue);
    }

    @Override
    public final Object[] newArray(int i) {
        return new ParcelData[i];
    }
}
