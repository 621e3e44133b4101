/*
 * Runnable that reads one sheet of a spreadsheet with jxl and appends Exelinfo entries to a list
 * owned by the caller, then reports the outcome through SizesendListener. Rows are taken in groups
 * of five. The first row of a group adds a header entry, the second adds one entry per cell, and
 * the next three fill further fields of those same entries, column by column. If Setpage is used,
 * it must be called before run; otherwise sheet 0 is read.
 */
package com.ixmenex.auto.tools;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import jxl.Cell;
import jxl.Sheet;
import jxl.Workbook;

/**
 * Parses one sheet into listExelinfos, then calls listener.send(true); on any exception it calls
 * listener.send(false).
 */
public class ReadExel implements Runnable {
    /**
     * Filled in place. run computes indices from 0 with count, so those indices only line up with
     * the entries this run added when the list starts empty.
     */
    private List<Exelinfo> listExelinfos;
    private Exelinfo exelinfo;
    private InputStream in;
    private SizesendListener listener;
    private int page=0;

    public ReadExel(List<Exelinfo> listExelinfos, InputStream in, SizesendListener listener) {
        this.listener = listener;
        this.listExelinfos = listExelinfos;//充当全局变量
        this.in = in;
    }

    public void Setpage(int page){
        this.page=page;
    }

    @Override
    public void run() {
        Workbook wookbook = null;
        try {
            // 从输入流创建Workbook
            wookbook = Workbook.getWorkbook(in);
            wookbook.getSheets();
            // Index in listExelinfos of the current group's header entry; it moves forward once at
            // the start of each group after the first.
            int count = 0;
            // 读取指定页的Sheet
            Sheet sheet = wookbook.getSheet(page);

            // 每5行为一组：第1行为标题，后4行依次填入各列内容
            for (int k = 0; k < sheet.getRows(); k++) {
                Cell[] cells = sheet.getRow(k);
                for (int k2 = 0; k2 < cells.length; k2++) {
                    // The first row of a group adds one header entry with code 0 from its first
                    // cell and ignores the rest of that row.
                    if (k % 5 == 0 && k2 == 0) {
                        exelinfo = new Exelinfo();
                        exelinfo.contentone = cells[k2].getContents().trim();
                        exelinfo.code = 0;
                        listExelinfos.add(exelinfo);
                        break;
                    } else if (k % 5 == 1) {
                        exelinfo = new Exelinfo();
                        exelinfo.contentone = cells[k2].getContents().trim();
                        if (k2 == 0) {
                            exelinfo.code = 1;
                        }
                        listExelinfos.add(exelinfo);
                    } else if (k % 5 == 2) {
                        // Rows three to five fill the entries created by row two. Cell k2 maps to
                        // index count + k2 + 1, which skips the header at count. If such a row is
                        // longer than row two, the index runs past those entries; at the end of
                        // the list that throws, and run ends with send(false).
                        listExelinfos.get(count + (k2 + 1)).contentown = cells[k2].getContents().trim();
                    } else if (k % 5 == 3) {
                        listExelinfos.get(count + (k2 + 1)).contentthree = cells[k2].getContents().trim();
                    } else {
                        listExelinfos.get(count + (k2 + 1)).contentfure = cells[k2].getContents().trim();
                    }
                }
                // At the start of each group after the first, count moves past the previous group:
                // one header plus one entry per cell of that group's second row, which is row k-4.
                // For example, if that row had 3 cells, count goes from 0 to 4 after row 5 is
                // read, and 4 is the index of the new header.
                if (k % 5 == 0 && k >= 5) {
                    Cell[] prevGroupCells = sheet.getRow(k - 4);
                    count = count + (prevGroupCells.length + 1);
                }

            }
            in.close();
            listener.send(true);
        } catch (Exception e) {
            // Any exception, whether from parsing or from indexing, is reported only as
            // send(false), and the parsed entries stay in the list.
            listener.send(false);
        } finally {
            if (wookbook != null) {
                wookbook.close();
            }
            try {
                in.close();
            } catch (IOException e) {
            }
        }
    }
}
