/*
 * Page of InvestPaper results that starts empty, plus a separate totalSize count.
 */
package com.velrolin.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 优惠券列表
 */
public class InvestPapers {

    public List<InvestPaper> results = new ArrayList<InvestPaper>();
    
    public int totalSize;
}
