package com.zenmeto.meeting.utils;

// Guesses the bank from the card number's BIN (its first six digits), from a small table.
public class BankcardUtil {

    public static final String[] bankName = {
            "中国工商银行", "中国农业银行", "中国建设银行", "中国建设银行", "中国银行",
            "招商银行", "交通银行", "中国邮政储蓄银行"
    };

    private static final String[] bankBin = {
            "622202", "622848", "621700", "436742", "456351",
            "622588", "622260", "622150"
    };

    private static final String[] cardType = {
            "借记卡", "借记卡", "借记卡", "借记卡", "借记卡",
            "借记卡", "借记卡", "借记卡"
    };

    // The bank's name, or "" when the BIN is not in the table.
    public static String getNameOfBank(String cardNum) {
        int i = indexOf(cardNum);
        return i < 0 ? "" : bankName[i];
    }

    // The bank's name with the card type, e.g. "中国工商银行·借记卡", or "".
    public static String getDetailNameOfBank(String cardNum) {
        int i = indexOf(cardNum);
        return i < 0 ? "" : bankName[i] + "·" + cardType[i];
    }

    private static int indexOf(String cardNum) {
        if (cardNum == null) {
            return -1;
        }
        for (int i = 0; i < bankBin.length; i++) {
            if (cardNum.startsWith(bankBin[i])) {
                return i;
            }
        }
        return -1;
    }
}
