/*
 * Models the prefill response for an insurance order: top-level car_no, contact and contact_tel
 * strings plus four nested groups. AppendInfo holds six string fields, and InsItems pairs a count
 * with a list of id/name Items. InsInfo pairs a count with a list of Info entries, each of which
 * may carry a Desc of text lines. InsStuff holds two Stuff groups of string lists with their
 * titles. Every nested class is a plain holder with no logic, so any null checks fall to the
 * caller.
 */
package com.pridera.model.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 保险 预填信息
 */
public class OrderInsuranceDefaultInfoResponseBean extends BaseResponseBean {

    /**
     * car_no has a getter but no setter, unlike contact and contact_tel, so it can't be assigned
     * through a method call.
     */
    private String car_no;
    private String contact;
    private String contact_tel;


    /**
     * Each of these four nested objects stays null until its setter runs, so callers must check
     * before reading into them.
     */
    private AppendInfo append_info;

    private InsItems ins_items;


    private InsInfo ins_info;


    private InsStuff ins_stuff;


    public String getCar_no() {
        return car_no;
    }


    /**
     * Six String fields, each named with the suffix _exsit and each with a plain getter and
     * setter. Unlike Items, this class doesn't implement Serializable.
     */
    public static class AppendInfo {
        private String ar_time_exsit;
        private String vci_time_exsit;

        private String owner_exsit;

        private String model_exsit;
        private String vin_exsit;
        private String engine_no_exsit;


        public String getAr_time_exsit() {
            return ar_time_exsit;
        }

        public void setAr_time_exsit(String ar_time_exsit) {
            this.ar_time_exsit = ar_time_exsit;
        }

        public String getVci_time_exsit() {
            return vci_time_exsit;
        }

        public void setVci_time_exsit(String vci_time_exsit) {
            this.vci_time_exsit = vci_time_exsit;
        }

        public String getOwner_exsit() {
            return owner_exsit;
        }

        public void setOwner_exsit(String owner_exsit) {
            this.owner_exsit = owner_exsit;
        }

        public String getModel_exsit() {
            return model_exsit;
        }

        public void setModel_exsit(String model_exsit) {
            this.model_exsit = model_exsit;
        }

        public String getVin_exsit() {
            return vin_exsit;
        }

        public void setVin_exsit(String vin_exsit) {
            this.vin_exsit = vin_exsit;
        }

        public String getEngine_no_exsit() {
            return engine_no_exsit;
        }

        public void setEngine_no_exsit(String engine_no_exsit) {
            this.engine_no_exsit = engine_no_exsit;
        }

    }

    public AppendInfo getAppend_info() {
        return append_info;
    }

    public void setAppend_info(AppendInfo append_info) {
        this.append_info = append_info;
    }


    /**
     * The only nested class here that implements Serializable, with its UID pinned at 1; it pairs
     * an id with a name.
     */
    public static class Items implements Serializable {

        private static final long serialVersionUID = 1L;
        private String name;
        private String id;

        /**
         * @return the name
         */
        public String getName() {
            return name;
        }

        /**
         * @param name the name to set
         */
        public void setName(String name) {
            this.name = name;
        }

        /**
         * @return the id
         */
        public String getId() {
            return id;
        }

        /**
         * @param id the id to set
         */
        public void setId(String id) {
            this.id = id;
        }

    }

    public static class InsItems {
        /**
         * The count is a String held separately from the list, and nothing here keeps it equal to
         * the list size; the list's own size() is the value that matches its contents.
         */
        private String ins_items_num;
        private ArrayList<Items> ins_items;

        public ArrayList<Items> getIns_items() {
            return ins_items;
        }

        public void setIns_items(ArrayList<Items> ins_items) {
            this.ins_items = ins_items;
        }

        public String getIns_items_num() {
            return ins_items_num;
        }

        public void setIns_items_num(String ins_items_num) {
            this.ins_items_num = ins_items_num;
        }


    }


    /**
     * Exposes its two fields as public with no accessors, so desc_line_num and desc_lines are read
     * and written directly. As in InsItems, the count is a String kept apart from the list.
     */
    public static class Desc {

        public String desc_line_num;
        public ArrayList<String> desc_lines;
    }

    public static class Info {

        private String name;
        private String title;
        private String id;
        /**
         * Stays null until setDesc runs; nothing here creates a default Desc.
         */
        private Desc desc;


        public Desc getDesc() {
            return desc;
        }

        public void setDesc(Desc desc) {
            this.desc = desc;
        }

        /**
         * @return the title
         */
        public String getTitle() {
            return title;
        }

        /**
         * @param title the title to set
         */
        public void setTitle(String title) {
            this.title = title;
        }

        /**
         * @return the name
         */
        public String getName() {
            return name;
        }

        /**
         * @param name the name to set
         */
        public void setName(String name) {
            this.name = name;
        }

        /**
         * @return the id
         */
        public String getId() {
            return id;
        }

        /**
         * @param id the id to set
         */
        public void setId(String id) {
            this.id = id;
        }

    }

    public static class InsInfo {
        /**
         * Another count string stored beside its list, with no check tying ins_num to the size of
         * ins_info.
         */
        private String ins_num;
        private ArrayList<Info> ins_info;

        /**
         * @return the ins_info
         */
        public ArrayList<Info> getIns_info() {
            return ins_info;
        }

        /**
         * @param ins_info the ins_info to set
         */
        public void setIns_info(ArrayList<Info> ins_info) {
            this.ins_info = ins_info;
        }


        /**
         * @return the ins_num
         */
        public String getIns_num() {
            return ins_num;
        }

        /**
         * @param ins_num the ins_num to set
         */
        public void setIns_num(String ins_num) {
            this.ins_num = ins_num;
        }

    }

    public static class Stuff {
        /**
         * stuff_num is a String kept next to the stuff list and isn't checked against the list's
         * size.
         */
        private String stuff_num;
        private ArrayList<String> stuff;

        /**
         * @return the stuff_num
         */
        public String getStuff_num() {
            return stuff_num;
        }

        /**
         * @param stuff_num the stuff_num to set
         */
        public void setStuff_num(String stuff_num) {
            this.stuff_num = stuff_num;
        }

        /**
         * @return the stuff
         */
        public ArrayList<String> getStuff() {
            return stuff;
        }

        /**
         * @param stuff the stuff to set
         */
        public void setStuff(ArrayList<String> stuff) {
            this.stuff = stuff;
        }

    }

    /**
     * Has getters only. The two Stuff groups and their titles have no setters, so outside code
     * can't assign them through method calls.
     */
    public static class InsStuff {
        private Stuff priv_stuff;
        private Stuff cpny_stuff;
        private String priv_title;
        private String cpny_title;

        /**
         * @return the priv_stuff
         */
        public Stuff getPriv_stuff() {
            return priv_stuff;
        }


        /**
         * @return the priv_title
         */
        public String getPriv_title() {
            return priv_title;
        }


        /**
         * @return the cpny_stuff
         */
        public Stuff getCpny_stuff() {
            return cpny_stuff;
        }


        /**
         * @return the cpny_title
         */
        public String getCpny_title() {
            return cpny_title;
        }

    }

    /**
     * @return the ins_info
     */
    public InsInfo getIns_info() {
        return ins_info;
    }

    /**
     * @param ins_info the ins_info to set
     */
    public void setIns_info(InsInfo ins_info) {
        this.ins_info = ins_info;
    }

    /**
     * @return the ins_stuff
     */
    public InsStuff getIns_stuff() {
        return ins_stuff;
    }

    /**
     * @param ins_stuff the ins_stuff to set
     */
    public void setIns_stuff(InsStuff ins_stuff) {
        this.ins_stuff = ins_stuff;
    }


    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public String getContact_tel() {
        return contact_tel;
    }

    public void setContact_tel(String contact_tel) {
        this.contact_tel = contact_tel;
    }

    /**
     * Returns the InsItems wrapper, not its list. The Items themselves come from getIns_items on
     * that wrapper, which shares this method's name.
     */
    public InsItems getIns_items() {
        return ins_items;
    }

    public void setIns_items(InsItems ins_items) {
        this.ins_items = ins_items;
    }


}
