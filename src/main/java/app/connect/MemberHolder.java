/*
 * Box for the member list that MemberLoadAction publishes under "LDKS_MBR"; null until filled.
 */
package app.connect;

class MemberHolder
{
    public ProfileList member;

    public MemberHolder()
    {
        super();

        this.member = null;
    }
}
