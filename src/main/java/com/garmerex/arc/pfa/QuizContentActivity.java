package com.garmerex.arc.pfa;

/**
 * Hosts a quiz page. The quiz's win page takes its place in the same holder.
 */
public class QuizContentActivity extends ContentActivity
{
}
