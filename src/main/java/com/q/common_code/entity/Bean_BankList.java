/*
 * Parses bank card answers whose data is a list of cards, each with id, bank name, card text and
 * image. Cards go straight into a picker.
 */
package com.q.common_code.entity;

import com.contrarywind.interfaces.IPickerViewData;
import java.io.Serializable;
import java.util.List;

// answer of HttpMap.addBank, bankCard, bankList, deleteBank, masterInfoComplete, removeBlack
public class Bean_BankList extends BaseResponse {
    private List<DataBean> data;
    public List<DataBean> getData() { return data; }
    public void setData(List<DataBean> data) { this.data = data; }
    /**
     * Serializable lets a card travel as an Intent or Bundle extra. IPickerViewData lets it appear
     * in a picker row directly.
     */
    public static class DataBean implements Serializable, IPickerViewData {
        /**
         * A plain int, so it reads 0 when the key is missing.
         */
        private int id;
        private String bank;
        private String bank_card;
        private String image;
        public int getId() { return id; }
        public void setId(int id) { this.id = id; }
        public String getBank() { return bank; }
        public void setBank(String bank) { this.bank = bank; }
        public String getBank_card() { return bank_card; }
        public void setBank_card(String bank_card) { this.bank_card = bank_card; }
        public String getImage() { return image; }
        public void setImage(String image) { this.image = image; }
        /**
         * The picker shows the bank name, not the card number; a null bank gives a row without
         * text.
         */
        @Override public String getPickerViewText() { return bank; }
    }
}
