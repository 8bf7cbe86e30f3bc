/*
 * Carries one parcel's data and implements Android's Parcelable, so it can be written into a
 * Parcel and rebuilt from one. writeToParcel and the Parcel constructor must read and write the
 * same fields in the same order, and CREATOR is the entry point Android uses to rebuild the
 * object.
 */
package com.telbera.mapus_eaa.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class Parcelle implements Parcelable {
    public String cas_key = "";
    public int id_champ; public int id_parcelle;
    public String nom_parcelle;
    public String emplacement_desc;
    public Integer statut_applicabilite;
    public double superficie_gps, perimetre_mesuree;
    public int couple1, couple2;
    public Double a_latitude, a_longitude;
    public int statut_delimitation;
    public String date_mesure_gps, date_synchro;
    public Integer nombre_carre_cible;
    public String created_at, updated_at;

    /**
     * Parcelable needs this static CREATOR field. createFromParcel hands off to the protected
     * constructor, and newArray returns an empty array of the requested size.
     */
    public static final Creator<Parcelle> CREATOR = new Creator<Parcelle>() {
        @Override public Parcelle createFromParcel(Parcel in) { return new Parcelle(in); }
        @Override public Parcelle[] newArray(int size) { return new Parcelle[size]; }
    };

    /**
     * Lets callers build an empty instance directly, without a Parcel.
     */
    public Parcelle() {}

    /**
     * Reads values back in exactly the order writeToParcel writes them, so adding or moving a
     * field means changing both methods. Nullable Integer and Double fields go through readValue,
     * because readInt and readDouble cannot represent null.
     */
    protected Parcelle(Parcel in) {
        cas_key = in.readString();
        id_champ = in.readInt(); id_parcelle = in.readInt();
        nom_parcelle = in.readString(); emplacement_desc = in.readString();
        statut_applicabilite = (Integer) in.readValue(Integer.class.getClassLoader());
        superficie_gps = in.readDouble(); perimetre_mesuree = in.readDouble();
        couple1 = in.readInt(); couple2 = in.readInt();
        a_latitude = (Double) in.readValue(Double.class.getClassLoader());
        a_longitude = (Double) in.readValue(Double.class.getClassLoader());
        statut_delimitation = in.readInt(); date_mesure_gps = in.readString();
        date_synchro = in.readString(); nombre_carre_cible = (Integer) in.readValue(Integer.class.getClassLoader());
        created_at = in.readString(); updated_at = in.readString();
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    @Override public int describeContents() { return 0; }
    /**
     * writeValue stores a type tag with each value, so a null statut_applicabilite, a_latitude,
     * a_longitude or nombre_carre_cible comes back as null instead of a number.
     */
    @Override public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(cas_key);
        dest.writeInt(id_champ); dest.writeInt(id_parcelle);
        dest.writeString(nom_parcelle); dest.writeString(emplacement_desc);
        dest.writeValue(statut_applicabilite);
        dest.writeDouble(superficie_gps); dest.writeDouble(perimetre_mesuree);
        dest.writeInt(couple1); dest.writeInt(couple2);
        dest.writeValue(a_latitude); dest.writeValue(a_longitude);
        dest.writeInt(statut_delimitation); dest.writeString(date_mesure_gps);
        dest.writeString(date_synchro); dest.writeValue(nombre_carre_cible);
        dest.writeString(created_at); dest.writeString(updated_at);
    }
}
