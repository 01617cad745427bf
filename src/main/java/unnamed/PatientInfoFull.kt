/*
 * Holds a patient record with its nested medical records and their sub-table rows, and turns the
 * whole tree into an Android Parcel and back. Each of the three classes writes its fields in
 * declaration order in writeToParcel, and its CREATOR companion reads them back positionally with
 * the same types, because a Parcel stores only values and no field names. Each list is written as
 * a count followed by each item's own writeToParcel output, so one PatientInfoFull parcel holds
 * every Medical and every SubTableInfo inline. The read and write sides must change together:
 * adding, removing or reordering a field on one side shifts every value read after it.
 */
package unnamed

import android.os.Parcel
import android.os.Parcelable

/**
 * Every property has a default (0, empty string or empty list), so an instance can be built with
 * no arguments; the Parcel reader in CREATOR instead passes every value positionally in
 * constructor order.
 */
data class PatientInfoFull(
    val age: Int = 0,
    val birth_date: String = "",
    val create_datetime: String = "",
    val doctor_name: String = "",
    val gender: Int = 0,
    val head_img_url: String = "",
    val height: Int = 0,
    val id: Int = 0,
    val id_card: String = "",
    val initial_word: String = "",
    val medical_list: List<Medical> = listOf(),
    val name: String = "",
    val nickname: String = "",
    val nurse_name: String = "",
    val open_id: String = "",
    val patient_type: String = "",
    val phone_num: String = "",
    val address: String = "",
    val remark_name: String = "",
    val status: Int = 0,
    val update_datetime: String = "",
    val weight: Int = 0,
    val patient_group: Int = 0,
) : Parcelable {

    /**
     * Returning 0 declares that the flattened data contains no special objects such as file
     * descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The order and kinds of writes here must mirror createFromParcel in CREATOR exactly: Int,
     * three Strings, Int, String, two Ints, two Strings, then the list, then eight Strings, Int,
     * String and two Ints.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(age)
        parcel.writeString(birth_date)
        parcel.writeString(create_datetime)
        parcel.writeString(doctor_name)
        parcel.writeInt(gender)
        parcel.writeString(head_img_url)
        parcel.writeInt(height)
        parcel.writeInt(id)
        parcel.writeString(id_card)
        parcel.writeString(initial_word)
        // The list is stored as its size followed by the items
        parcel.writeInt(medical_list.size)
        // Each Medical writes its own fields plus its own sub_table_info count and rows, so the
        // nested data sits between initial_word and name in the stream; flags are passed through
        // unchanged.
        for (item in medical_list) {
            item.writeToParcel(parcel, flags)
        }
        // These writes resume after the last nested record, so the reader can reach name only
        // after consuming the whole list.
        parcel.writeString(name)
        parcel.writeString(nickname)
        parcel.writeString(nurse_name)
        parcel.writeString(open_id)
        parcel.writeString(patient_type)
        parcel.writeString(phone_num)
        parcel.writeString(address)
        parcel.writeString(remark_name)
        parcel.writeInt(status)
        parcel.writeString(update_datetime)
        parcel.writeInt(weight)
        // patient_group is the final value in the stream and matches the last readInt in CREATOR.
        parcel.writeInt(patient_group)
    }

    /**
     * One medical record of the patient; it is flattened in its parent's writeToParcel and rebuilt
     * by its own CREATOR, with its sub_table_info rows nested inline the same way.
     */
    data class Medical(
        val RH: Int = 0,
        val actual_hospitalization: String = "",
        val admission_diagnosis: String = "",
        val admission_disease_code: String = "",
        val age_day: String = "",
        val age_month: String = "",
        val age_year: String = "",
        val allergy_medication: String = "",
        val attending_physician: String = "",
        val autopsy: Int = 0,
        val birthday: String = "",
        val birthplace: String = "",
        val blood_type: Int = 0,
        val career: String = "",
        val chief_physician: String = "",
        val clinic_diagnosis: String = "",
        val clinic_disease_code: String = "",
        val coder: String = "",
        val come_weight: String = "",
        val contacts_address: String = "",
        val contacts_name: String = "",
        val contacts_phone: String = "",
        val contacts_relation: String = "",
        val create_datetime: String = "",
        val department_director: String = "",
        val discharge_dep: String = "",
        val discharge_room: String = "",
        val discharge_time: String = "",
        val drug_allergy: Int = 0,
        val external_disease_code: String = "",
        val external_reasons: String = "",
        val gender: Int = 0,
        val health_card_number: String = "",
        val hospitalization_num: Int = 0,
        val hospitalized_dep: String = "",
        val hospitalized_room: String = "",
        val hospitalized_time: String = "",
        val hospitalized_way: Int = 0,
        val id: Int = 0,
        val id_num: String = "",
        val id_type: String = "",
        val intern_physician: String = "",
        val is_deleted: Int = 0,
        val marital_status: Int = 0,
        val medical_institution: String = "",
        val medical_record_num: String = "",
        val modifier_name: String = "",
        val name: String = "",
        val nationality: String = "",
        val native_place: String = "",
        val now_address: String = "",
        val organization_code: String = "",
        val out_weight: String = "",
        val pathology_describe: String = "",
        val pathology_diagnosis: String = "",
        val pathology_disease_code: String = "",
        val pathology_num: String = "",
        val patient_id: Int = 0,
        val pay_way: String = "",
        val quality: String = "",
        val quality_control_nurse: String = "",
        val quality_control_physician: String = "",
        val quality_control_time: String = "",
        val refresher_physician: String = "",
        val register_address: String = "",
        val register_zip_code: String = "",
        val resident_physician: String = "",
        val responsible_nurse: String = "",
        val specialized_level: String = "",
        val sub_table_info: List<SubTableInfo> = listOf(),
        val update_datetime: String = "",
        val work_telephone: String = "",
        val work_zip_code: String = "",
        val workunit_and_address: String = "",
        val zip_code: String = ""
    ) : Parcelable {

        // Returning 0 declares no file descriptors or other special objects in the written data.
        override fun describeContents(): Int {
            return 0
        }

        // Writes 11 Int fields and the rest as Strings in declaration order; CREATOR for Medical
        // must read the same types in the same sequence, because a type mismatch at one position
        // misreads everything after it.
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(RH)
            parcel.writeString(actual_hospitalization)
            parcel.writeString(admission_diagnosis)
            parcel.writeString(admission_disease_code)
            parcel.writeString(age_day)
            parcel.writeString(age_month)
            parcel.writeString(age_year)
            parcel.writeString(allergy_medication)
            parcel.writeString(attending_physician)
            parcel.writeInt(autopsy)
            parcel.writeString(birthday)
            parcel.writeString(birthplace)
            parcel.writeInt(blood_type)
            parcel.writeString(career)
            parcel.writeString(chief_physician)
            parcel.writeString(clinic_diagnosis)
            parcel.writeString(clinic_disease_code)
            parcel.writeString(coder)
            parcel.writeString(come_weight)
            parcel.writeString(contacts_address)
            parcel.writeString(contacts_name)
            parcel.writeString(contacts_phone)
            parcel.writeString(contacts_relation)
            parcel.writeString(create_datetime)
            parcel.writeString(department_director)
            parcel.writeString(discharge_dep)
            parcel.writeString(discharge_room)
            parcel.writeString(discharge_time)
            parcel.writeInt(drug_allergy)
            parcel.writeString(external_disease_code)
            parcel.writeString(external_reasons)
            parcel.writeInt(gender)
            parcel.writeString(health_card_number)
            parcel.writeInt(hospitalization_num)
            parcel.writeString(hospitalized_dep)
            parcel.writeString(hospitalized_room)
            parcel.writeString(hospitalized_time)
            parcel.writeInt(hospitalized_way)
            parcel.writeInt(id)
            parcel.writeString(id_num)
            parcel.writeString(id_type)
            parcel.writeString(intern_physician)
            parcel.writeInt(is_deleted)
            parcel.writeInt(marital_status)
            parcel.writeString(medical_institution)
            parcel.writeString(medical_record_num)
            parcel.writeString(modifier_name)
            parcel.writeString(name)
            parcel.writeString(nationality)
            parcel.writeString(native_place)
            parcel.writeString(now_address)
            parcel.writeString(organization_code)
            parcel.writeString(out_weight)
            parcel.writeString(pathology_describe)
            parcel.writeString(pathology_diagnosis)
            parcel.writeString(pathology_disease_code)
            parcel.writeString(pathology_num)
            parcel.writeInt(patient_id)
            parcel.writeString(pay_way)
            parcel.writeString(quality)
            parcel.writeString(quality_control_nurse)
            parcel.writeString(quality_control_physician)
            parcel.writeString(quality_control_time)
            parcel.writeString(refresher_physician)
            parcel.writeString(register_address)
            parcel.writeString(register_zip_code)
            parcel.writeString(resident_physician)
            parcel.writeString(responsible_nurse)
            parcel.writeString(specialized_level)
            // The list is stored as its size followed by the items
            parcel.writeInt(sub_table_info.size)
            // Each row writes four Strings and an Int, so with two rows ten values sit between
            // specialized_level and update_datetime.
            for (item in sub_table_info){
                item.writeToParcel(parcel, flags)
            }
            // These five Strings follow the nested rows and are the last values a Medical
            // contributes before the next Medical or the parent's name field.
            parcel.writeString(update_datetime)
            parcel.writeString(work_telephone)
            parcel.writeString(work_zip_code)
            parcel.writeString(workunit_and_address)
            parcel.writeString(zip_code)
        }

        // A single row of a Medical's sub_table_info list, read and written as four Strings
        // followed by an Int id.
        data class SubTableInfo(
            val admission_condition: String = "",
            val discharge_diagnosis: String = "",
            val discharge_status: String = "",
            val disease_code: String = "",
            val id: Int = 0
        ) : Parcelable {

            /**
             * Returning 0 declares no special objects in the written data.
             */
            override fun describeContents(): Int {
                return 0
            }

            /**
             * The order admission_condition, discharge_diagnosis, discharge_status, disease_code,
             * id must match the argument order in createFromParcel below.
             */
            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(admission_condition)
                parcel.writeString(discharge_diagnosis)
                parcel.writeString(discharge_status)
                parcel.writeString(disease_code)
                parcel.writeInt(id)
            }

            /**
             * Naming the companion CREATOR makes Kotlin expose it as a static field of that name
             * on the class, which is where Android's Parcelable machinery looks for the creator.
             */
            companion object CREATOR : Parcelable.Creator<SubTableInfo> {
                /**
                 * readString returns a nullable String; the !! throws NullPointerException if a
                 * null sits at that position, which writeToParcel never produces because every
                 * String field is non-null.
                 */
                override fun createFromParcel(parcel: Parcel): SubTableInfo {
                    return SubTableInfo(
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readInt()
                    )
                }

                /**
                 * Returns an array of the requested size with every slot null, for callers that
                 * unflatten arrays of this type.
                 */
                override fun newArray(size: Int): Array<SubTableInfo?> {
                    return arrayOfNulls(size)
                }
            }
        }

        // Rebuilds a Medical by reading values positionally, consuming exactly what writeToParcel
        // wrote and leaving the parcel positioned at the next item.
        companion object CREATOR : Parcelable.Creator<Medical> {
            /**
             * Arguments bind to constructor parameters by position: the first readInt becomes RH,
             * the next eight Strings fill actual_hospitalization through attending_physician, and
             * the following readInt becomes autopsy.
             */
            override fun createFromParcel(parcel: Parcel) = Medical(
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.run {
                    // The count written by writeToParcel comes first; with size 0 the result is an
                    // empty list and nothing more is consumed, and a negative value makes
                    // MutableList throw IllegalArgumentException.
                    val size = readInt()
                    // MutableList calls the initializer once per index in ascending order, so rows
                    // come back in the order they were written, each consuming four Strings and an
                    // Int.
                    MutableList(size) {SubTableInfo.CREATOR.createFromParcel(parcel)}
                },
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )

            /**
             * Returns a null-filled array of the requested size for unflattening arrays of
             * Medical.
             */
            override fun newArray(size: Int): Array<Medical?> {
                return arrayOfNulls(size)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<PatientInfoFull> {
        /**
         * Positional reads mirror writeToParcel: readInt gives age, the next three Strings give
         * birth_date, create_datetime and doctor_name, readInt gives gender, and so on down to
         * patient_group.
         */
        override fun createFromParcel(parcel: Parcel) = PatientInfoFull(
            parcel.readInt(),
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readInt(),
            parcel.readString()!!,
            parcel.readInt(),
            parcel.readInt(),
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.run {
                // Reads the Medical count; each of the size items then consumes its full field set
                // plus its own nested rows before the next begins, and only after the last one
                // does name get read.
                val size = readInt()
                MutableList(size) {Medical.CREATOR.createFromParcel(parcel)}
            },
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readInt(),
            parcel.readString()!!,
            parcel.readInt(),
            parcel.readInt()
        )

        /**
         * Returns a null-filled array of the requested size for unflattening arrays of
         * PatientInfoFull.
         */
        override fun newArray(size: Int): Array<PatientInfoFull?> {
            return arrayOfNulls(size)
        }
    }
}
