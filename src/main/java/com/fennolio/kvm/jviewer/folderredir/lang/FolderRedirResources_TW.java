/*
 * Supplies Traditional Chinese texts for folder redirection dialogs, warnings, progress titles and
 * field labels as a ListResourceBundle. Key lookups are answered from the rows of STRING_TABLE
 * returned by getContents.
 */
package com.fennolio.kvm.jviewer.folderredir.lang;

import java.util.ListResourceBundle;

public class FolderRedirResources_TW extends ListResourceBundle {
        /**
         * Each row pairs a key with its text, and a duplicate key makes the bundle throw
         * IllegalArgumentException when it loads. Rows 19 to 22 are short time-unit suffixes with
         * a leading space, and several texts carry embedded line breaks, so callers append them
         * exactly as stored.
         */
        public static final Object[][] STRING_TABLE = {
                { "A_1_FOLDERREDIR", "資料夹重定向版本 " },
                { "A_2_FOLDERREDIR", "警告" },
                { "A_3_FOLDERREDIR", "資料複製中..." },
                { "A_4_FOLDERREDIR", "鏡射創建進度" },
                { "A_5_FOLDERREDIR", "鏡射大小過小" },
                { "A_6_FORDERREDIR", "是否同步資料到磁碟?" },
                { "A_7_FOLDERREDIR", "資料同步中..." },
                { "A_8_FOLDERREDIR", "磁碟同步進度" },
                { "A_9_FOLDERREDIR", ", 獲得的資料夹路徑為空" },
                { "A_10_FOLDERREDIR", "\n根目錄無法使用FAT16保存太多資料\n請使用FAT32. EX: 鏡射大小必須大於2" },
                { "A_11_FOLDERREDIR", "資料夹權限不足!\n資料夾將會以只讀權限掛載" },
                { "A_12_FOLDERREDIR", "你確定要移除修改過的資料嗎?" },
                { "A_13_FOLDERREDIR", "你確定要取消從鏡射中同步資料到資料夾嗎?這可能會導致客戶端遺失資料夾的最近的更改" },
                { "A_14_FOLDERREDIR", "鏡射路徑不能與資料夾路徑相同或在資料夾路徑內." },
                { "A_15_FOLDERREDIR", "不同設備上的父資料夾,不同設備上的父資料夹或子資料夹的資料夹路徑不能相同" },
                { "A_16_FOLDERREDIR", "計算中..." },
                { "A_17_FOLDERREDIR", "關於 " },
                { "A_18_FOLDERREDIR", "幾乎完成了" },
                { "A_19_FOLDERREDIR", " d" },
                { "A_20_FOLDERREDIR", " h" },
                { "A_21_FOLDERREDIR", " m" },
                { "A_22_FOLDERREDIR", " s" },
                { "A_23_FOLDERREDIR", "資料夹路徑,鏡射路徑或大小為空 " },
                { "A_24_FOLDERREDIR", "大小應該在16MB-2048MB的範圍內\n" },
                { "A_25_FOLDERREDIR", "瀏覽" },
                { "A_26_FOLDERREDIR", "資料夾路徑" },
                { "A_27_FOLDERREDIR", "鏡射路徑" },
                { "A_28_FOLDERREDIR", "大小(MB)"},
                { "A_29_FOLDERREDIR","選擇目錄"},
                {"A_30_FOLDERREDIR","將鏡射同步到資料夹可能會導致客户端中資料夹的最近更改遺失"},
                {"A_31_FOLDERREDIR","\n的檔案無效\n請將所有可寫檔案進行重定向\n"},
                {"A_32_FOLDERREDIR","資料夾權限不足!\n請檢查資料夾的讀寫訪問權限"}
        };

        @Override
        public Object[][] getContents() {
                // Hands back the shared array rather than a copy, and ListResourceBundle reads it
                // once into its own lookup map on the first key request.
                return STRING_TABLE;
        }
        
}
