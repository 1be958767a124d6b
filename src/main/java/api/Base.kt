package api

/** Root type of the api result holders (ResultHolder). */
interface Base
