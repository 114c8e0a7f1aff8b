/*
 * One school year and term, its start and end date strings, and its classes; the list stays null
 * until it is set.
 */
package com.elterel.hy.wsl.txedu.bean;

import java.util.List;

public class HistorySemesterBean {
    public String SchYear ;
    public String YearName ;
    public String SchTerm ;
    public String TermName ;
    public String StartDate ;
    public String EndDate ;
    public List<HistoryClassBean> UserHistoryClassList;
}
