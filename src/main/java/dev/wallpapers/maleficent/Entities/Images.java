package dev.wallpapers.maleficent.Entities;

/**
 * An adapter given one of these arrays uses its length as the item count and a position as an
 * index into it, so order here is the on-screen order, e.g. MaleficentCateg1 position 0 is
 * "01.jpg" and position 19 is "20.jpg".
 */
public class Images {

    // Setting All Assets Image Pathes
    // Maleficent Wallpapers
    public static final String[] MaleficentCateg1 = {
            "MaleficentCateg1/01.jpg",
            "MaleficentCateg1/02.jpg",
            "MaleficentCateg1/03.jpg",
            "MaleficentCateg1/04.jpg",
            "MaleficentCateg1/05.jpg",
            "MaleficentCateg1/06.jpg",
            "MaleficentCateg1/07.jpg",
            "MaleficentCateg1/08.jpg",
            "MaleficentCateg1/09.jpg",
            "MaleficentCateg1/10.jpg",

            "MaleficentCateg1/11.jpg",
            "MaleficentCateg1/12.jpg",
            "MaleficentCateg1/13.jpg",
            "MaleficentCateg1/14.jpg",
            "MaleficentCateg1/15.jpg",
            "MaleficentCateg1/16.jpg",
            "MaleficentCateg1/17.jpg",
            "MaleficentCateg1/18.jpg",
            "MaleficentCateg1/19.jpg",
            "MaleficentCateg1/20.jpg",
    };

    /**
     * 18 entries, "01.jpg" to "18.jpg"; a preview of position 17 here saves as
     * "Image-MaleficentCateg2-18.jpg".
     */
    public static final String[] MaleficentCateg2 = {
            "MaleficentCateg2/01.jpg",
            "MaleficentCateg2/02.jpg",
            "MaleficentCateg2/03.jpg",
            "MaleficentCateg2/04.jpg",
            "MaleficentCateg2/05.jpg",
            "MaleficentCateg2/06.jpg",
            "MaleficentCateg2/07.jpg",
            "MaleficentCateg2/08.jpg",
            "MaleficentCateg2/09.jpg",
            "MaleficentCateg2/10.jpg",

            "MaleficentCateg2/11.jpg",
            "MaleficentCateg2/12.jpg",
            "MaleficentCateg2/13.jpg",
            "MaleficentCateg2/14.jpg",
            "MaleficentCateg2/15.jpg",
            "MaleficentCateg2/16.jpg",
            "MaleficentCateg2/17.jpg",
            "MaleficentCateg2/18.jpg",
    };

    public static final String[] MaleficentCateg3 = {
            "MaleficentCateg3/01.jpg",
            "MaleficentCateg3/02.jpg",
            "MaleficentCateg3/03.jpg",
            "MaleficentCateg3/04.jpg",
            "MaleficentCateg3/05.jpg",
            "MaleficentCateg3/06.jpg",
            "MaleficentCateg3/07.jpg",
            "MaleficentCateg3/08.jpg",
            "MaleficentCateg3/09.jpg",
            "MaleficentCateg3/10.jpg",

            "MaleficentCateg3/11.jpg",
            "MaleficentCateg3/12.jpg",
    };

    /**
     * 15 entries, "01.jpg" to "15.jpg"; the last one saves as "Image-MaleficentCateg4-15.jpg".
     */
    public static final String[] MaleficentCateg4 = {
            "MaleficentCateg4/01.jpg",
            "MaleficentCateg4/02.jpg",
            "MaleficentCateg4/03.jpg",
            "MaleficentCateg4/04.jpg",
            "MaleficentCateg4/05.jpg",
            "MaleficentCateg4/06.jpg",
            "MaleficentCateg4/07.jpg",
            "MaleficentCateg4/08.jpg",
            "MaleficentCateg4/09.jpg",
            "MaleficentCateg4/10.jpg",

            "MaleficentCateg4/11.jpg",
            "MaleficentCateg4/12.jpg",
            "MaleficentCateg4/13.jpg",
            "MaleficentCateg4/14.jpg",
            "MaleficentCateg4/15.jpg",
    };

    /**
     * 25 entries, the largest array here; each name must match a file in the
     * "wallpapers/MaleficentCateg5" asset folder exactly, since paths are used unchanged in the
     * asset URI.
     */
    public static final String[] MaleficentCateg5 = {
            "MaleficentCateg5/01.jpg",
            "MaleficentCateg5/02.jpg",
            "MaleficentCateg5/03.jpg",
            "MaleficentCateg5/04.jpg",
            "MaleficentCateg5/05.jpg",
            "MaleficentCateg5/06.jpg",
            "MaleficentCateg5/07.jpg",
            "MaleficentCateg5/08.jpg",
            "MaleficentCateg5/09.jpg",
            "MaleficentCateg5/10.jpg",

            "MaleficentCateg5/11.jpg",
            "MaleficentCateg5/12.jpg",
            "MaleficentCateg5/13.jpg",
            "MaleficentCateg5/14.jpg",
            "MaleficentCateg5/15.jpg",
            "MaleficentCateg5/16.jpg",
            "MaleficentCateg5/17.jpg",
            "MaleficentCateg5/18.jpg",
            "MaleficentCateg5/19.jpg",
            "MaleficentCateg5/20.jpg",

            "MaleficentCateg5/21.jpg",
            "MaleficentCateg5/22.jpg",
            "MaleficentCateg5/23.jpg",
            "MaleficentCateg5/24.jpg",
            "MaleficentCateg5/25.jpg",
    };
}
